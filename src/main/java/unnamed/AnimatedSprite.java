/*
 * Moves and draws one short-lived sprite whose behaviour is chosen by type. Types below 10 cut
 * frames from a vertical strip, take one frame step and one movement step per draw, and die once
 * their centre leaves the screen. Types 10 and up are drawn whole at a shifted corner and fade out
 * over repeated draws. setBitmap with setStepping(true) switches a type-below-10 sprite to a
 * four-frame horizontal strip that plays in place and then ends it. alive is the end signal
 * callers read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedSprite {
    private int type = 0;
    private boolean playerBullet = false;
    private int id = 0;
    private int speedY = 0;
    private int speedX = 0;
    private int x = 0;
    private int y = 0;
    private Rect srcRect;
    private Bitmap bitmap = null;
    private int frame = 0;
    private int lastFrame = 0;
    private int frameWidth;
    private int frameHeight = 0;
    private Rect dstRect = null;
    private boolean movingRight = true;
    private boolean alive = false;
    private boolean stepping = false;
    /**
     * Vertical speed used for type 4 only; it grows before each move, so the path bends.
     */
    private int wobble = 0;
    private Paint paint = null;

    public AnimatedSprite(int type, int id, int speedX, int speedY, int x, int y, Bitmap bitmap, boolean movingRight, int frameCount, boolean playerBullet) {
        this.type = type;
        this.id = id;
        this.speedX = speedX;
        this.speedY = speedY;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.movingRight = movingRight;
        this.lastFrame = frameCount - 1;
        this.playerBullet = playerBullet;
        // On screens wider than 700 pixels, every type above 0 is lowered by 6 scaled units.
        if (ScreenConfig.screenWidth > 700 && type > 0) {
            this.y = (int)(this.y + 6.0f * ScreenConfig.heightScale);
        }
        if (type < 10) {
            this.frameWidth = bitmap.getWidth();
            // Frames are stacked vertically; for example, a 64x256 bitmap with frameCount 4 gives
            // 64x64 frames.
            this.frameHeight = bitmap.getHeight() / frameCount;
            this.srcRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
            // The destination is centred on the sprite's position: with 64x64 frames, x 100 and y
            // 200 give (68, 168, 132, 232).
            this.dstRect = new Rect(x - this.frameWidth / 2, this.y - this.frameHeight / 2, this.frameWidth / 2 + x, this.y + this.frameHeight / 2);
        } else {
            // Types from 10 on are drawn whole and fade out; frame holds the alpha.
            this.x = (int)(this.x - 33.0f * ScreenConfig.widthScale);
            this.y = (int)(this.y - 75.0f * ScreenConfig.heightScale);
            this.frame = 255;
            this.paint = new Paint();
        }
        if (type == 4) {
            // With heightScale 1 the start value lands between -20 and -10, so the sprite first
            // moves up; the random part makes sprites differ.
            this.wobble = (int)(-20.0f * ScreenConfig.heightScale + 10.0 * Math.random());
        }
        this.alive = true;
    }

    private void advanceFrame() {
        // This path only swaps frames across the horizontal strip set by setBitmap and leaves the
        // position alone; stepping past frame 3 marks the sprite dead.
        if (this.stepping) {
            ++this.frame;
            if (this.frame > 3) {
                this.alive = false;
            } else {
                this.srcRect.set(this.frame * this.frameWidth, 0, (this.frame + 1) * this.frameWidth, this.frameHeight);
            }
        } else {
            ++this.frame;
            // frame wraps after lastFrame (frameCount - 1), so it cycles from 0 to
            // frameCount - 1.
            if (this.frame > this.lastFrame) {
                this.frame = 0;
            }
            this.srcRect.set(0, this.frame * this.frameHeight, this.frameWidth, (this.frame + 1) * this.frameHeight);
            if (this.type == 4) {
                if (this.movingRight) {
                    this.x += this.speedX;
                } else {
                    this.x -= this.speedX;
                }
                // Example with textSize 3 and wobble -20: wobble becomes -17 and y moves by -17 /
                // 7 = -2 with integer division, so the rise slows and turns into a fall.
                this.wobble = (int)(this.wobble + ScreenConfig.textSize);
                this.y += this.wobble / 7;
            } else {
                if (this.movingRight) {
                    this.x += this.speedX;
                } else {
                    this.x -= this.speedX;
                }
                this.y += this.speedY;
            }
            this.dstRect.set(this.x - this.frameWidth / 2, this.y - this.frameHeight / 2, this.x + this.frameWidth / 2, this.y + this.frameHeight / 2);
        }
    }

    private void fadeOut() {
        // Alpha is applied before the 15-step drop, so draws use 255, 240 and so on down to 15,
        // and the 17th draw brings frame to 0 and ends the sprite.
        this.paint.setAlpha(this.frame);
        this.frame -= 15;
        if (this.frame <= 0) {
            this.alive = false;
        }
    }

    public int getId() {
        return this.id;
    }

    /**
     * Only for types below 10 that have not been released, since it writes into the existing
     * srcRect and dstRect; the new bitmap is read as four frames side by side.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.frame = 0;
        this.frameWidth = bitmap.getWidth() / 4;
        this.frameHeight = bitmap.getHeight();
        this.srcRect.set(0, 0, this.frameWidth, this.frameHeight);
        this.dstRect.set(this.x - this.frameWidth / 2, this.y - this.frameHeight / 2, this.x + this.frameWidth / 2, this.y + this.frameHeight / 2);
    }

    public void draw(Canvas canvas) {
        if (this.alive) {
            if (this.type < 10) {
                this.advanceFrame();
                // The check uses the centre after this step; a sprite that has left the screen is
                // marked dead and not drawn.
                if (this.x > 0 && this.x < ScreenConfig.screenWidth && this.y > 0 && this.y < ScreenConfig.screenHeight) {
                    canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, null);
                } else {
                    this.alive = false;
                }
            } else {
                this.fadeOut();
                canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
            }
        }
    }

    public void setStepping(boolean stepping) {
        this.stepping = stepping;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public boolean isStepping() {
        return this.stepping;
    }

    public boolean isPlayerBullet() {
        return this.playerBullet;
    }

    /**
     * After this, draw does nothing because alive is false, while setBitmap would fail on the
     * nulled rectangles.
     */
    public void release() {
        this.alive = false;
        this.srcRect = null;
        this.dstRect = null;
        this.bitmap = null;
        this.paint = null;
    }
}
