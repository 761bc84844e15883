/*
 * Drives the player character as two stacked bitmaps, a body and an arm, each with its own frame
 * range, matrix and hit box. setMode maps an action code to frame ranges through setAnimation.
 * updateMatrices rebuilds both matrices and boxes from position, facing and a per-action vertical
 * shift. Each draw advances blinking and animation, paints the arm and then the body, and then
 * either runs the death countdown or the fall-and-land checks against the attached LevelScroller,
 * so attach must be called before the first draw. setLives handles damage and death, and respawn
 * drops the hero in from above the screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

public class HeroSprite {
   private boolean blinking = false;
   private int blinkTimer = 0;
   private int lives = 0;
   private int maxLives = 0;
   private int weaponId = 0;
   private int offset = 0;
   private int bulletId = 0;
   /**
    * Row index from the map, set on landing. Row 6 with baseline 0 selects other frame ranges in
    * setMode.
    */
   private int pose = 0;
   /**
    * Row where an action 4 drop began; the drop only lands on a greater row.
    */
   private int savedPose = 0;
   private int posX = 0;
   private int posY = 0;
   private int baseline;
   private double pendingSpeed = 0.0D;
   /**
    * Vertical speed in eighths of a pixel per frame, since posY moves by fallSpeed / 8. It is
    * negative while rising.
    */
   private double fallSpeed = 0.0D;
   private Bitmap[] bodyFrames = null;
   private Bitmap[] armFrames = null;
   private boolean bodyVisible = false;
   private int bodyStart = 0;
   private int bodyEnd = 0;
   private int bodyFrame = 0;
   private boolean armVisible = false;
   private int armStart = 0;
   private int armEnd = 0;
   private int armFrame = 0;
   private int level = 0;
   private int phase;
   private int score = 0;
   private int bonus = 0;
   private boolean facingRight;
   private boolean inputActive = false;
   private boolean falling = false;
   private boolean dead = false;
   private int deathTimer = 0;
   private int action = 0;
   private Matrix bodyMatrix = null;
   private Matrix armMatrix = null;
   private int armTick = 0;
   /**
    * Cleared to make setMode reapply an action even when it equals the current one.
    */
   private boolean ready = true;
   private boolean finishing = false;
   /**
    * offsetX, centerX and centerY are scratch values shared by both halves of updateMatrices; the
    * arm section overwrites what the body section left.
    */
   private int offsetX = 0;
   private int bobOffset = 0;
   private int centerX = 0;
   private int centerY = 0;
   private Rect bodyBounds = null;
   private Rect armBounds = null;
   private LevelScroller map = null;
   private PowerBar powerBar = null;

   public HeroSprite(int weaponId, int index, int posX, int posY, Bitmap[] bodyFrames, Bitmap[] armFrames) {
      this.facingRight = true;
      this.weaponId = weaponId;
      this.posX = posX;
      this.posY = posY;
      this.bodyFrames = bodyFrames;
      this.armFrames = armFrames;
      this.facingRight = true;
      this.bodyBounds = new Rect();
      this.armBounds = new Rect();
      this.bodyMatrix = new Matrix();
      this.armMatrix = new Matrix();
      // bulletId follows weaponId: 0 gives 1, 1 gives 2, anything else gives 3.
      if (weaponId == 0) {
         this.bulletId = 1;
      } else if (weaponId == 1) {
         this.bulletId = 2;
      } else {
         this.bulletId = 3;
      }

   }

   private void setAnimation(boolean inputActive, int action, boolean bodyVisible, int bodyStart, int bodyEnd, boolean armVisible, int armStart, int armEnd) {
      this.inputActive = inputActive;
      this.action = action;
      this.bodyVisible = bodyVisible;
      this.bodyFrame = bodyStart;
      this.bodyStart = bodyStart;
      this.bodyEnd = bodyEnd;
      this.armVisible = armVisible;
      this.armFrame = armStart;
      this.armStart = armStart;
      this.armEnd = armEnd;
      // Example: action 3 lifts the body 35 scaled units and action 4 lowers it 50. Actions
      // outside 1 to 4 get no shift.
      if (action == 1) {
         this.bobOffset = (int)(-10.0F * ScreenConfig.heightScale);
      } else if (action == 2) {
         this.bobOffset = (int)(-5.0F * ScreenConfig.heightScale);
      } else if (action == 3) {
         this.bobOffset = (int)(-35.0F * ScreenConfig.heightScale);
      } else if (action == 4) {
         this.bobOffset = (int)(50.0F * ScreenConfig.heightScale);
      } else {
         this.bobOffset = 0;
      }

      // Rebuilding here keeps the boxes in step with the new frame ranges before the next draw.
      this.updateMatrices();
   }

   private void advanceBodyFrame() {
      // Cycles over [bodyStart, bodyEnd). A range of 4..5 holds frame 4, and 9..11 alternates
      // between 9 and 10.
      ++this.bodyFrame;
      if (this.bodyFrame >= this.bodyEnd) {
         this.bodyFrame = this.bodyStart;
      }

   }

   private void advanceArmFrame() {
      // arm animation advances every third call
      if (this.armTick > 1) {
         this.armTick = 0;
         // Example: the range 3..7 shows frames 3, 4, 5 and 6, each for three draws.
         ++this.armFrame;
         if (this.armFrame >= this.armEnd) {
            this.armFrame = this.armStart;
         }
      } else {
         ++this.armTick;
      }

   }

   private void updateMatrices() {
      if (this.bodyVisible) {
         this.bodyMatrix.reset();
         // The body's top is 80 scaled units above posY, moved by the action's bobOffset.
         this.centerY = (int)(this.posY - 80.0F * ScreenConfig.heightScale + this.bobOffset);
         if (this.facingRight) {
            this.bodyMatrix.setScale(1.0F, 1.0F);
            this.offsetX = (int)(ScreenConfig.widthScale * -20.0F);
            // The body box is 40 scaled units wide, centred on posX, whichever way the hero faces.
            // Example: widthScale 1 and posX 300 give 280..320.
            // Uses the current frame's height, so bodyFrame must be a valid index when this runs.
            this.bodyBounds.set(this.posX + this.offsetX, this.centerY, this.posX - this.offsetX,
                  this.centerY + this.bodyFrames[this.bodyFrame].getHeight());
         } else {
            // Mirrored: scale -1 makes the bitmap extend left from the translate point, so here it
            // ends at posX + 20 scaled units.
            this.bodyMatrix.setScale(-1.0F, 1.0F);
            this.offsetX = (int)(ScreenConfig.widthScale * 20.0F);
            this.bodyBounds.set(this.posX - this.offsetX, this.centerY, this.posX + this.offsetX,
                  this.centerY + this.bodyFrames[this.bodyFrame].getHeight());
         }

         this.centerX = this.posX + this.offsetX;
         this.bodyMatrix.postTranslate(this.centerX, this.centerY);
      }

      if (this.armVisible) {
         this.armMatrix.reset();
         if (this.facingRight) {
            this.armMatrix.setScale(1.0F, 1.0F);
            this.offsetX = (int)(ScreenConfig.widthScale * -20.0F);
         } else {
            this.armMatrix.setScale(-1.0F, 1.0F);
            this.offsetX = (int)(ScreenConfig.widthScale * 20.0F);
         }

         this.centerX = this.posX + this.offsetX;
         // The arm hangs from 50 scaled units above posY, whatever the action.
         this.centerY = (int)(this.posY - 50.0F * ScreenConfig.heightScale);
         this.armMatrix.postTranslate(this.centerX, this.centerY);
         // The arm box runs from half a frame width left of the translate point to posX, and down
         // one frame height.
         this.armBounds.set(this.centerX - this.armFrames[this.armFrame].getWidth() / 2, this.centerY, this.posX, this.centerY + this.armFrames[this.armFrame].getHeight());
      }

   }

   public int getLives() {
      return this.lives;
   }

   public void draw(Canvas canvas) {
      // While blinkTimer runs, visibility toggles on every draw, so respawn's 60 gives 30 hidden
      // frames. Animation keeps advancing during that time.
      if (this.blinkTimer > 0) {
         --this.blinkTimer;
         this.blinking = !this.blinking;
         if (this.blinkTimer <= 0) {
            this.blinking = false;
         }
      }

      // The arm is painted first so the body overlaps it.
      if (this.armVisible) {
         this.advanceArmFrame();
         if (!this.blinking) {
            canvas.drawBitmap(this.armFrames[this.armFrame], this.armMatrix, null);
         }
      }

      if (this.bodyVisible) {
         this.advanceBodyFrame();
         if (!this.blinking) {
            canvas.drawBitmap(this.bodyFrames[this.bodyFrame], this.bodyMatrix, null);
         }
      }

      // deathTimer starts at 12, so the outcome comes 11 frames later. With no lives left, the
      // game is over. Otherwise the hero respawns at centre.
      if (this.dead) {
         --this.deathTimer;
         if (this.deathTimer == 1) {
            if (this.lives <= 0) {
               this.dead = false;
               GameSetup.gameOver = true;
            } else {
               this.respawn(false);
            }
         }
      } else {
         // Every branch adds textSize per frame up to 208, so posY moves at most 26 pixels a frame
         // (208 / 8).
         if (this.falling) {
            // Action 4 from a row below 5 drops through to a lower row. From row 5 or higher, any
            // hit ends the fall.
            if (this.action == 4) {
               if (this.pose < 5) {
                  this.fallSpeed += ScreenConfig.textSize;
                  if (this.fallSpeed > 208.0D) {
                     this.fallSpeed = 208.0D;
                  }

                  this.posY = (int)Math.round(this.posY + this.fallSpeed / 8.0D);
                  // only land on a row below the one the fall started from
                  if (this.map.rowForY(this.posY) > this.savedPose && this.map.hitTest(this.posX, this.posY)) {
                     this.falling = false;
                     this.fallSpeed = 0.0D;
                     // Landing snaps posY to the row's threshold so the hero rests exactly on it.
                     this.pose = this.map.rowForY(this.posY);
                     this.posY = this.map.getRowThreshold(this.pose);
                     this.ready = false;
                     this.setMode(this.action);
                     // ready = false makes setMode reapply the animation even when the action
                     // is unchanged.
                     ScreenConfig.tileSize = ScreenConfig.defaultTileSize;
                  }

                  this.updateMatrices();
               } else {
                  this.fallSpeed += ScreenConfig.textSize;
                  if (this.fallSpeed > 208.0D) {
                     this.fallSpeed = 208.0D;
                  }

                  this.posY = (int)Math.round(this.posY + this.fallSpeed / 8.0D);
                  if (this.map.hitTest(this.posX, this.posY)) {
                     this.falling = false;
                     this.fallSpeed = 0.0D;
                     this.pose = this.map.rowForY(this.posY);
                     this.posY = this.map.getRowThreshold(this.pose);
                     this.ready = false;
                     this.setMode(this.action);
                     ScreenConfig.tileSize = ScreenConfig.defaultTileSize;
                  }

                  this.updateMatrices();
               }
            } else {
               // Other falls begin with the negative speed from setFalling, so the hero rises
               // first. The fallSpeed > 0 test ignores hits until the descent starts. Here the new
               // posY is truncated, not rounded.
               this.fallSpeed += ScreenConfig.textSize;
               if (this.fallSpeed > 208.0D) {
                  this.fallSpeed = 208.0D;
               }

               this.posY = (int)(this.posY + this.fallSpeed / 8.0D);
               if (this.fallSpeed > 0.0D && this.map.hitTest(this.posX, this.posY)) {
                  this.falling = false;
                  this.fallSpeed = 0.0D;
                  this.pose = this.map.rowForY(this.posY);
                  this.posY = this.map.getRowThreshold(this.pose);
                  this.ready = false;
                  this.setMode(this.action);
                  ScreenConfig.tileSize = ScreenConfig.defaultTileSize;
               }

               this.updateMatrices();
            }
         } else if (GameSetup.hero.getBaseline() == 0) {
            if (this.pose < 6) {
               if (!this.map.hitTestRowSafe(this.pose, this.posX, this.posY)) {
                  ScreenConfig.tileSize = ScreenConfig.rows;
                  // Walking off an edge starts with a positive speed of 15 * textSize, so there is
                  // no rise and landing is checked at once.
                  this.fallSpeed = 15.0F * ScreenConfig.textSize;
                  this.falling = true;
               }
            } else if (this.map.hitTestRowSafe(this.pose - 1, this.posX, (int)(this.posY - 50.0F * ScreenConfig.heightScale))) {
               this.map.handleInput(false, this.map.isDirectionFlag());
            }
         } else if (!this.map.hitTestRowSafe(this.pose, this.posX, this.posY)) {
            ScreenConfig.tileSize = ScreenConfig.rows;
            this.fallSpeed = 15.0F * ScreenConfig.textSize;
            this.falling = true;
         }

         // Dropping below one and a half screen heights costs a life, unless setLives is blocked
         // by death or blinking.
         if (this.posY > ScreenConfig.screenHeight * 1.5D) {
            this.setLives(this.lives - 1);
         }
      }

   }

   public void attach(LevelScroller map, PowerBar powerBar) {
      // draw reads map on every frame except while dying; powerBar may stay null.
      this.map = map;
      this.powerBar = powerBar;
   }

   public void respawn(boolean atStart) {
      ScreenConfig.tileSize = ScreenConfig.defaultTileSize;
      this.dead = false;
      this.deathTimer = 0;
      if (atStart) {
         // atStart puts the hero near the left edge, at 50 scaled units; otherwise it goes to the
         // screen centre.
         this.posX = (int)(50.0F * ScreenConfig.widthScale);
      } else {
         this.posX = ScreenConfig.centerX;
      }

      // Starts just above the top edge, so the fall brings the hero down onto the map.
      this.posY = (int)(-15.0F * ScreenConfig.heightScale);
      this.pose = 0;
      // falling must be cleared because setFalling acts only on a change from false to true.
      // Action 10 sends it into the jump branch.
      this.falling = false;
      this.inputActive = false;
      this.action = 10;
      this.setFalling(true);
      this.pendingSpeed = 0.0D;
      // setFalling has just set a negative jump speed; zeroing it makes the respawn a plain drop
      // with no rise.
      this.fallSpeed = 0.0D;
      // Sixty frames of blinking, during which setLives ignores damage.
      this.blinkTimer = 60;
   }

   public void handleInput(boolean inputActive, boolean facingRight) {
      this.inputActive = inputActive;
      // While input is on, only the facing changes here. Releasing on the ground returns to action
      // 10. Releasing mid-fall leaves the action for the landing to apply.
      if (this.inputActive) {
         this.setFacingRight(facingRight);
      } else if (!this.falling) {
         this.setMode(10);
      }

   }

   /**
    * Ignored while dead or blinking. The value is clamped to maxLives. A decrease starts the
    * 12-frame death, resets weaponId and bulletId, and plays the lose sound. Returns whether the
    * change was applied.
    */
   public boolean setLives(int newLives) {
      boolean changed = false;
      if (!this.dead && this.blinkTimer <= 0) {
         if (newLives > this.maxLives) {
            newLives = this.maxLives;
         }

         // Example: lives 3 and newLives 2 start the death, and draw later respawns the hero since
         // 2 > 0. newLives 5 with maxLives 4 becomes 4 and only refreshes the bar.
         if (newLives < this.lives) {
            this.ready = false;
            this.lives = newLives;
            this.dead = true;
            this.deathTimer = 12;
            ScreenConfig.tileSize = 0;
            this.weaponId = 0;
            this.bulletId = 1;
            this.setAnimation(false, 6, true, 9, 11, false, 0, 1);
            SoundController.playLose();
         }

         // Also runs for increases and equal values; a decrease already set lives above.
         this.lives = newLives;
         if (this.powerBar != null) {
            this.powerBar.update();
         }

         changed = true;
      }

      return changed;
   }

   public boolean hitTest(int x, int y) {
      boolean hit = false;

      try {
         int checkY;
         // The probe point moves 15 scaled units down, or 8 up for actions 4 and 5, before either
         // visible box is tested. Any exception leaves the result false.
         if (this.action != 4 && this.action != 5) {
            checkY = (int)(y + 15.0F * ScreenConfig.heightScale);
         } else {
            checkY = (int)(y - 8.0F * ScreenConfig.heightScale);
         }

         if (this.bodyVisible && this.bodyBounds.contains(x, checkY) || this.armVisible && this.armBounds.contains(x, checkY)) {
            hit = true;
         }
      } catch (Exception e) {
      }

      return hit;
   }

   public int getWeaponId() {
      return this.weaponId;
   }

   public void setFacingRight(boolean facingRight) {
      // Matrices are rebuilt only when the facing actually changes.
      if (this.facingRight != facingRight) {
         this.facingRight = facingRight;
         this.updateMatrices();
      }

   }

   public void setX(int posX) {
      // Rebuilds the matrices at once so hit tests see the new x.
      this.posX = posX;
      this.updateMatrices();
   }

   public int getX() {
      return this.posX;
   }

   public void setFalling(boolean falling) {
      // Acts only on a change from false to true, and only while the hero is alive.
      if (!this.dead && falling != this.falling && falling) {
         this.falling = falling;
         if (this.action == 4) {
            // Action 4 at row 6 becomes action 5 instead of a drop. Below row 5, the current row
            // is saved so draw lands only on a lower row, and the speeds are zeroed for a straight
            // drop. At row 5 only the falling flag changes.
            if (this.pose == 6) {
               Log.i("Kiem tra zum ", String.valueOf(this.falling));
               this.setMode(5);
            } else if (this.pose < 5) {
               this.savedPose = this.pose;
               this.pendingSpeed = 0.0D;
               this.fallSpeed = 0.0D;
               this.bodyVisible = true;
               this.bodyStart = 0;
               this.bodyEnd = 4;
               this.bodyFrame = 0;
               this.armVisible = false;
               this.updateMatrices();
            }
         } else {
            // Any other action jumps: the negative speed of panelHeight makes posY rise until
            // gravity turns it. Body frames 0 to 3 are shown and the arm is hidden.
            this.fallSpeed = -ScreenConfig.panelHeight;
            ScreenConfig.tileSize = ScreenConfig.rows;
            this.bodyVisible = true;
            this.bodyStart = 0;
            this.bodyEnd = 4;
            this.bodyFrame = 0;
            this.armVisible = false;
            this.updateMatrices();
         }
      }

   }

   public void setScore(int score) {
      this.score = score;
   }

   public int getY() {
      return this.posY;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public int getScore() {
      return this.score;
   }

   /**
    * When bonus reaches ScoreFormula.calcScore(level), level goes up and bonus returns
    * to 0.
    */
   public void setBonus(int bonus) {
      this.bonus = bonus;
      if (this.bonus >= ScoreFormula.calcScore(this.level)) {
         ++this.level;
         this.bonus = 0;
      }

   }

   public int getLevel() {
      return this.level;
   }

   public void setPhase(int phase) {
      this.phase = phase;
   }

   public int getBonus() {
      return this.bonus;
   }

   public void setMode(int action) {
      // Skipped while dead. Otherwise it runs when the action changes or ready was cleared, and
      // sets ready again.
      if (!this.dead && (action != this.action || !this.ready)) {
         this.ready = true;
         // While falling, action 4 at row 6 is ignored. Any other action is stored but its
         // animation waits, because the landing code in draw calls setMode(this.action) with ready
         // cleared.
         if (!this.falling || action != 4 || this.pose != 6) {
            this.finishing = false;
            this.action = action;
            Log.i("Horial = ", action + "---" + this.falling);
            if (!this.falling) {
               // Body frame per action: 4 for actions 0 and 10, 5 to 7 for actions 1 to 3, 8 for
               // actions 4 and 5, and 9 to 10 for action 6. At row 6 with baseline 0 the arm uses
               // frames 3 to 6. Elsewhere it uses frames 1 to 2 for actions 0 to 2, frame 0 for
               // actions 3 and 10, and is hidden for actions 4 to 6. Other codes store the action
               // but change no frames.
               switch(action) {
               case 0:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     this.setAnimation(true, 0, true, 4, 5, true, 3, 7);
                     break;
                  }

                  this.setAnimation(true, 0, true, 4, 5, true, 1, 3);
                  break;
               case 1:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     this.setAnimation(true, 1, true, 5, 6, true, 3, 7);
                     break;
                  }

                  this.setAnimation(true, 1, true, 5, 6, true, 1, 3);
                  break;
               case 2:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     this.setAnimation(true, 2, true, 6, 7, true, 3, 7);
                     break;
                  }

                  this.setAnimation(true, 2, true, 6, 7, true, 1, 3);
                  break;
               case 3:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     this.setAnimation(false, 3, true, 7, 8, true, 3, 7);
                     break;
                  }

                  this.setAnimation(false, 3, true, 7, 8, true, 0, 1);
                  break;
               case 4:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     // Redirects to action 5. action is already 4, so the nested call passes the
                     // change guard.
                     this.setMode(5);
                     break;
                  }

                  this.setAnimation(false, 4, true, 8, 9, false, 0, 1);
                  break;
               case 5:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     // At row 6, action 5 hides the body, shows only the arm and sets finishing,
                     // which isFinishing reports.
                     this.finishing = true;
                     this.setAnimation(false, 5, false, 8, 9, true, 3, 7);
                     break;
                  }

                  this.setAnimation(false, 5, true, 8, 9, false, 0, 1);
                  break;
               case 6:
                  this.setAnimation(false, 6, true, 9, 11, false, 0, 1);
                  break;
               case 10:
                  if (this.pose == 6 && GameSetup.hero.getBaseline() == 0) {
                     this.setAnimation(false, 10, true, 4, 5, true, 3, 7);
                     break;
                  }

                  this.setAnimation(false, 10, true, 4, 5, true, 0, 1);
               }
            }
         }
      }

   }

   /**
    * Returns phase. The maxLives field is read through getMaxLives.
    */
   public int getPhase() {
      return this.phase;
   }

   public void setMaxLives(int maxLives) {
      this.maxLives = maxLives;
   }

   public void setBaseline(int baseline) {
      this.baseline = baseline;
   }

   public boolean isFacingRight() {
      return this.facingRight;
   }

   public void setWeaponId(int weaponId) {
      this.weaponId = weaponId;
   }

   public boolean isFalling() {
      return this.falling;
   }

   public int getAction() {
      return this.action;
   }

   public void setLevelIndex(int offset) {
      this.offset = offset;
   }

   public int getMaxLives() {
      return this.maxLives;
   }

   public void setBulletId(int bulletId) {
      this.bulletId = bulletId;
   }

   public int getBaseline() {
      return this.baseline;
   }

   public int getRow() {
      return this.pose;
   }

   public int getOffset() {
      return this.offset;
   }

   public int getBulletId() {
      return this.bulletId;
   }

   public void stopBlink() {
      this.blinkTimer = 0;
   }

   public boolean isFinishing() {
      return this.finishing;
   }
}
