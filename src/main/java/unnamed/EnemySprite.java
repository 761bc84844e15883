/*
 * Models one enemy: its looping animation, a back-and-forth patrol between scaled limits, a
 * walk/stand cycle with a firing countdown, aiming at a touch, and hiding with optional respawn.
 * The constructor scales the spawn point and sets per-type state. Each draw of a visible enemy
 * runs update first, which advances the frame, moves or counts down, switches phase when
 * stateTimer runs out and rebuilds the matrix and bounds; the frame is then painted if it is on
 * screen. A hidden respawning enemy returns to its spawn point and is revived only by repeated
 * tickUpdate calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

public class EnemySprite {
   private int type = 0;
   private int section = 0;
   private boolean armed = false;
   private int countdown = 0;
   private Bitmap[] frames = null;
   private boolean facingRight = false;
   private int frameIndex = 0;
   /**
    * update cycles frameIndex from loopStart up to frameCount - 1. When loopStart equals
    * frameCount, the frame is pinned at that index, and frameCount 0 pins frame 0.
    */
   private int loopStart = 0;
   private int frameCount = 0;
   private int speed = 0;
   private int lane = 0;
   private int posX = 0;
   private int posY = 0;
   /**
    * Spawn point, restored when a respawning enemy is hidden. scrollLeft and scrollRight shift
    * homeX along with the patrol limits.
    */
   private int homeX = 0;
   private int homeY = 0;
   private int halfWidth = 0;
   private int halfHeight = 0;
   private Matrix matrix = null;
   private Rect bounds = null;
   private int points = 0;
   private int bonus = 0;
   private boolean moving = false;
   private boolean turnLocked = false;
   private boolean respawns = false;
   /**
    * Respawn delay, counted down by tickUpdate rather than by draw.
    */
   private int updateTimer = 0;
   /**
    * Frames left in the current walk or stand phase. A value of 0 means this enemy never switches
    * phases.
    */
   private int stateTimer = 0;
   private int hitPoints = 0;
   private int baseHitPoints = 0;
   private int minX = 0;
   private int maxX = 0;
   private boolean alive = false;
   private boolean hidden = false;
   private int angle = 0;
   private boolean up = false;
   private int offsetY = 0;
   private int flipOffset = 0;

   public EnemySprite(int type, int hitPoints, int section, int points, int x, int y, Bitmap[] frames, int minX, int maxX, boolean facingRight, int offsetX) {
      this.type = type;
      this.hitPoints = hitPoints;
      this.baseHitPoints = hitPoints;
      this.section = section;
      this.points = points;
      this.frames = frames;
      this.halfWidth = frames[0].getWidth() / 2;
      this.halfHeight = frames[0].getHeight() / 2;
      this.posX = (int)(x * ScreenConfig.widthScale) + offsetX;
      // y marks the sprite's bottom edge, so half the frame height is subtracted to store the
      // centre. Example: y 400, heightScale 1 and a frame 60 tall give posY 370, and getBottom
      // then returns 400.
      this.posY = (int)(y * ScreenConfig.heightScale) - this.halfHeight;
      // The patrol limits get the same scale and offset as posX, so update compares values in the
      // same space.
      this.minX = (int)(minX * ScreenConfig.widthScale) + offsetX;
      this.maxX = (int)(maxX * ScreenConfig.widthScale) + offsetX;
      this.facingRight = facingRight;
      this.homeX = this.posX;
      this.homeY = this.posY;
      this.offsetY = -this.halfHeight;
      // Gives a value from 0 to 49, read only through getBonus.
      this.bonus = (int)(Math.random() * 50.0D);
      // The first box is the frame's size around the centre; updateMatrix later replaces it with a
      // box shifted down.
      this.bounds = new Rect(this.posX - this.halfWidth, this.posY - this.halfHeight, this.posX + this.halfWidth, this.posY + this.halfHeight);
      this.matrix = new Matrix();
      // Walkers are set moving with a stateTimer, so update alternates them between phases.
      // Stationary shooters are armed with a countdown and keep stateTimer 0, so they never walk.
      // Types 8, 14 and any unlisted code stay still and unarmed.
      switch(type) {
      case 0:
         this.moving = true;
         this.stateTimer = 30;
         if (Math.random() < 0.5D) {
            this.turnLocked = false;
         }

         this.respawns = true;
         // Type 0 loops frames 1 to 7. Because update advances before each draw, frame 0 is not
         // shown while this range holds.
         this.loopStart = 1;
         this.frameCount = 8;
         break;
      case 1:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 2:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 3:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 4:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 5:
         this.moving = true;
         this.stateTimer = 30;
         this.respawns = false;
         this.loopStart = 0;
         this.frameCount = 6;
         break;
      case 6:
         this.moving = true;
         this.stateTimer = 30;
         this.respawns = false;
         this.loopStart = 0;
         this.frameCount = 4;
         break;
      case 7:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 8:
         this.moving = false;
         break;
      case 9:
         this.moving = true;
         this.stateTimer = 30;
         this.respawns = true;
         this.loopStart = 0;
         this.frameCount = 4;
         break;
      case 10:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         break;
      case 11:
      case 12:
         this.moving = true;
         this.stateTimer = 30;
         this.respawns = true;
         this.loopStart = 0;
         this.frameCount = 3;
         break;
      case 13:
         this.moving = false;
         this.armed = true;
         this.countdown = 35;
         this.loopStart = 0;
         this.frameCount = 5;
         break;
      case 14:
         this.moving = false;
         this.loopStart = 0;
         this.frameCount = 1;
         break;
      case 15:
         this.moving = true;
         // Random first walk phase of 15 to 94 frames, so type 15 enemies do not switch phases in
         // step.
         this.stateTimer = (int)(15.0D + Math.random() * 80.0D);
         this.respawns = false;
         this.loopStart = 0;
         this.frameCount = 6;
         break;
      case 16:
         this.moving = true;
         this.stateTimer = 30;
         this.respawns = false;
         this.loopStart = 0;
         this.frameCount = 4;
         break;
      case 17:
         this.moving = false;
         this.armed = true;
         // First countdown of 15 to 114 frames; later reloads in update use 75 for this type.
         this.countdown = (int)(15.0D + Math.random() * 100.0D);
         this.loopStart = 0;
         this.frameCount = 0;
      }

      // Sets speed, restores hitPoints and unhides the enemy. Its updateMatrix call needs matrix
      // and bounds, so it must run after they are created above.
      this.resetState();
   }

   private void resetState() {
      this.updateTimer = 0;
      this.hitPoints = this.baseHitPoints;
      this.speed = ScreenConfig.cellSpacing;
      this.hidden = false;
      this.alive = true;
      this.updateMatrix();
   }

   private void update() {
      // Example: loopStart 1 and frameCount 8 show 1, 2, ..., 7, 1, ... With loopStart 3 and
      // frameCount 3 the index jumps to 3 and stays there.
      ++this.frameIndex;
      if (this.frameIndex >= this.frameCount) {
         this.frameIndex = this.loopStart;
      }

      // Moves speed pixels per frame. Crossing a limit clamps to it and turns round unless
      // turnLocked, so the enemy paces between minX and maxX.
      if (this.moving) {
         if (this.facingRight) {
            this.posX += this.speed;
            if (this.posX > this.maxX) {
               this.posX = this.maxX;
               this.flip();
            }
         } else {
            this.posX -= this.speed;
            if (this.posX < this.minX) {
               this.posX = this.minX;
               this.flip();
            }
         }
      } else if (this.armed && this.countdown > 0) {
         // Only stationary armed enemies count down. At zero the countdown reloads to 40, or 75
         // for type 17, so it repeats.
         --this.countdown;
         if (this.countdown <= 0) {
            this.countdown = 40;
            if (this.type == 17) {
               this.countdown = 75;
            }
         }
      }

      // alternate between walking and standing still (armed) phases
      if (this.stateTimer > 0) {
         --this.stateTimer;
         if (this.stateTimer <= 0) {
            // End of a walk phase: stand for 107 frames, armed except for types 11 and 12. Type 5
            // holds frame 3 and every other type holds frame 0. For armed types, countdown 1
            // reaches zero on the next update and reloads.
            if (this.moving) {
               this.moving = false;
               this.stateTimer = 107;
               if (this.type != 11 && this.type != 12) {
                  this.armed = true;
               }

               if (this.type == 5) {
                  this.frameCount = 3;
                  this.loopStart = 3;
               } else if (this.type == 6) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 9) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 11) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 12) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 13) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 15) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else if (this.type == 16) {
                  this.frameCount = 0;
                  this.loopStart = 0;
               } else {
                  this.frameCount = 0;
                  this.loopStart = 0;
               }

               this.countdown = 1;
            } else {
               // End of a standing phase: walk unarmed for 100 frames and restore a walking frame
               // range. Types without their own branch, including type 0, loop frames 1 to 7.
               this.moving = true;
               this.stateTimer = 100;
               this.armed = false;
               this.countdown = 0;
               if (this.type == 5) {
                  this.loopStart = 0;
                  this.frameCount = 6;
               } else if (this.type == 6) {
                  this.loopStart = 0;
                  this.frameCount = 3;
               } else if (this.type == 9) {
                  this.loopStart = 0;
                  this.frameCount = 4;
               } else if (this.type == 11) {
                  this.loopStart = 0;
                  this.frameCount = 3;
               } else if (this.type == 12) {
                  this.loopStart = 0;
                  this.frameCount = 3;
               } else if (this.type == 13) {
                  this.loopStart = 0;
                  this.frameCount = 5;
               } else if (this.type == 15) {
                  this.loopStart = 0;
                  this.frameCount = 6;
               } else if (this.type == 16) {
                  this.loopStart = 0;
                  this.frameCount = 4;
               } else {
                  this.loopStart = 1;
                  this.frameCount = 8;
               }
            }
         }
      }

      // A sprite whose centre is more than one and a half screen heights down is hidden, and its
      // matrix is not rebuilt.
      if (this.posY > ScreenConfig.screenHeight * 1.5D) {
         this.setHidden(true);
      } else {
         this.updateMatrix();
      }
   }

   private void flip() {
      // With turnLocked set, the facing stays the same, so each update pushes the sprite past the
      // same limit and it is clamped there again.
      if (!this.turnLocked) {
         this.facingRight = !this.facingRight;
      }
   }

   private void updateMatrix() {
      this.matrix.reset();
      // A left-facing sprite is mirrored with scale -1, which makes the bitmap extend left from
      // its translate point. Example: widthScale 1, posX 200 and a frame 80 wide cover 160..240 in
      // both facings.
      if (this.facingRight) {
         this.matrix.setScale(1.0F, 1.0F);
         this.flipOffset = (int)(-40.0F * ScreenConfig.widthScale);
      } else {
         this.matrix.setScale(-1.0F, 1.0F);
         this.flipOffset = (int)(40.0F * ScreenConfig.widthScale);
      }

      this.matrix.postTranslate(this.posX + this.flipOffset, this.posY + this.offsetY);
      // The hit box keeps the frame's width, but its top moves down 10 scaled units and its bottom
      // 8, so it is 2 units shorter than the frame.
      this.bounds.set(this.posX - this.halfWidth, (int)(this.posY - this.halfHeight + 10.0F * ScreenConfig.heightScale), this.posX + this.halfWidth, (int)(this.posY + this.halfHeight + 8.0F * ScreenConfig.heightScale));
   }

   public Rect getBounds() {
      return this.bounds;
   }

   public void setHitPoints(int hitPoints) {
      this.hitPoints = hitPoints;
   }

   public void draw(Canvas canvas) {
      if (!this.hidden) {
         // update runs on every draw of a visible enemy even when it is off screen, so the patrol
         // and timers keep going. Only the bitmap is skipped.
         this.update();
         if (this.posX > 0 - this.halfWidth && this.posX < ScreenConfig.screenWidth) {
            canvas.drawBitmap(this.frames[this.frameIndex], this.matrix, null);
         }
      }

   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
      if (hidden) {
         // A non-respawning enemy is marked dead. A respawning one goes back to its spawn point
         // facing left, with hitPoints 0 and a delay of 30 to 39 ticks before tickUpdate revives
         // it.
         if (!this.respawns) {
            this.alive = false;
         } else {
            this.hitPoints = 0;
            this.posX = this.homeX;
            this.posY = this.homeY;
            this.facingRight = false;
            this.updateTimer = (int)(Math.random() * 10.0D + 30.0D);
         }
      }

   }

   public boolean onTouch(int touchX, int touchY) {
      if (this.armed) {
         // Only armed enemies react. Types 0, 1, 3, 7 and 10 just turn toward the touch's x. Types
         // 2, 4, 5, 6, 9, 13, 15, 16 and 17 aim. Any other type changes nothing but still returns
         // armed.
         if (this.type != 2 && this.type != 4 && this.type != 5 && this.type != 6 && this.type != 9 && this.type != 13 && this.type != 15 && this.type != 16 && this.type != 17) {
            if (this.type == 0 || this.type == 1 || this.type == 3 || this.type == 10 || this.type == 7) {
               this.angle = 0;
               if (touchX > this.posX) {
                  this.facingRight = true;
               } else {
                  this.facingRight = false;
               }
            }
         } else {
            // aim at the touch point, snapped to 45-degree sectors
            this.up = false;
            // Gives degrees from the sprite centre to the touch. Screen y grows downward, so a
            // negative angle means the touch is above. The bands map to codes: 0 level, 1 upper
            // diagonal, 2 lower diagonal, 3 straight up, and 4 straight down, which is the band
            // that sets up. Example: a touch 100 right and 100 above gives atan2(-100, 100) = -45,
            // so code 1, facing right. Because angle is an int, the 0.1 overlaps between bands
            // make no difference.
            this.angle = (int)(Math.atan2(touchY - this.posY, touchX - this.posX) * 57.295780181884766D);
            if (this.angle > 22.4D && this.angle < 67.5D) {
               this.angle = 2;
               this.facingRight = true;
               this.loopStart = 2;
               this.frameCount = 2;
            } else if (this.angle > 67.4D && this.angle < 112.5D) {
               this.up = true;
               this.angle = 4;
               this.facingRight = true;
               this.loopStart = 1;
               this.frameCount = 1;
            } else if (this.angle > 112.4D && this.angle < 157.5D) {
               this.angle = 2;
               this.facingRight = false;
               this.loopStart = 2;
               this.frameCount = 2;
            } else if (this.angle < -112.4D && this.angle > -157.5D) {
               this.angle = 1;
               this.facingRight = false;
               this.loopStart = 3;
               this.frameCount = 3;
            } else if (this.angle < -67.4D && this.angle > -112.5D) {
               this.angle = 3;
               this.facingRight = true;
               this.loopStart = 4;
               this.frameCount = 4;
            } else if (this.angle < -22.4D && this.angle > -67.5D) {
               this.angle = 1;
               this.facingRight = true;
               this.loopStart = 3;
               this.frameCount = 3;
            } else if (this.angle > -22.5D && this.angle < 22.5D) {
               this.angle = 0;
               this.facingRight = true;
               this.loopStart = 0;
               this.frameCount = 0;
            } else {
               this.angle = 0;
               this.facingRight = false;
               this.loopStart = 0;
               this.frameCount = 0;
            }

            // Each band sets loopStart equal to frameCount, so update pins that frame. Only types
            // 2 and 4 keep it. Types 5, 6, 9 and 13 keep the facing but drop to frame 0, and types
            // 15 to 17 also face left.
            if (this.type != 5 && this.type != 6 && this.type != 9 && this.type != 13) {
               if (this.type == 15 || this.type == 16 || this.type == 17) {
                  this.loopStart = 0;
                  this.frameCount = 0;
                  this.facingRight = false;
               }
            } else {
               this.loopStart = 0;
               this.frameCount = 0;
            }
         }
      }

      // Returns armed, whether or not the type changed anything.
      return this.armed;
   }

   public void setPosX(int posX) {
      this.posX = posX;
   }

   public boolean isOnScreen() {
      // Uses the same horizontal test as draw, and also requires that the enemy is not hidden.
      return !this.hidden && this.posX > 0 - this.halfWidth && this.posX < ScreenConfig.screenWidth;
   }

   public void tickUpdate() {
      // Example: updateTimer 30 reaches 1 on the 29th call, which runs resetState and makes the
      // enemy visible and alive again.
      if (this.updateTimer > 0) {
         Log.i("Kiem tra update time 2", "update time=" + this.updateTimer);
         --this.updateTimer;
         if (this.updateTimer <= 1) {
            this.resetState();
         }
      }

   }

   public void scrollLeft(int dx) {
      // Shifts the patrol limits and spawn point by dx; posX itself is left unchanged here.
      this.minX -= dx;
      this.maxX -= dx;
      this.homeX -= dx;
   }

   public int getType() {
      return this.type;
   }

   public void scrollRight(int dx) {
      this.minX += dx;
      this.maxX += dx;
      this.homeX += dx;
   }

   public int getPoints() {
      return this.points;
   }

   public void setSection(int section) {
      this.section = section;
   }

   public int getBonus() {
      return this.bonus;
   }

   public int getHitPoints() {
      return this.hitPoints;
   }

   public int getAngle() {
      return this.angle;
   }

   public boolean isAlive() {
      return this.alive;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public int getPosX() {
      return this.posX;
   }

   public int getBottom() {
      // posY is the centre, so this gives the bottom edge; at spawn it equals the scaled y.
      return this.posY + this.halfHeight;
   }

   public boolean isFacingRight() {
      return this.facingRight;
   }

   public int getSection() {
      return this.section;
   }

   public boolean isUp() {
      return this.up;
   }

   public int getCountdown() {
      return this.countdown;
   }

   public void release() {
      this.bounds = null;
      this.frames = null;
      this.matrix = null;
   }
}
