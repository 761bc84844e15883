/*
 * Moves and draws one object in one of three modes chosen by its flags. A diving object drifts
 * sideways and falls faster each update until it hits the board, then stops. A sliding object
 * moves right while its vertical speed swings between two limits. Any other object keeps its
 * position, changed only through setX, and cycles its frames. update runs inside draw while the
 * object is alive and marks it dead past the edge its mode checks, except a diving object that has
 * already hit. getRect hands out the same Rect that update rewrites.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class FlyingObject {
    private boolean sliding = false;
    private int delay = 0;
    private boolean diving = false;
    private boolean hit = false;
    private boolean alive = false;
    private int weaponId = 0;
    private int bulletId = 0;
    private int x = 0;
    private int y = 0;
    /**
     * Vertical speed of the sliding mode, in tenths of a pixel per update.
     */
    private float verticalSpeed = 0.0f;
    private boolean swingUp = true;
    private Bitmap image = null;
    private int frame = 0;
    private int frameCount = 0;
    private int frameHeight = 0;
    private Rect dstRect = null;
    /**
     * Fall speed of the diving mode, in sevenths of a pixel per update.
     */
    private float fallSpeed = 0.0f;
    private Rect srcRect;
    private int frameWidth;

    public FlyingObject(boolean sliding, int x, int y, Bitmap bitmap) {
        this.sliding = sliding;
        this.x = x;
        this.y = y;
        this.image = bitmap;
        // Sliding objects use the whole bitmap as one frame, while others cut it into four frames
        // side by side; for example, a 200-wide bitmap gives 50-wide frames.
        if (sliding) {
            this.delay = 0;
            this.frameCount = 1;
        } else {
            this.delay = 200;
            this.frameCount = 4;
        }
        this.frameWidth = bitmap.getWidth() / this.frameCount;
        this.frameHeight = bitmap.getHeight();
        this.srcRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
        this.dstRect = new Rect(x - this.frameWidth / 2, y - this.frameHeight / 2, this.frameWidth / 2 + x, this.frameHeight / 2 + y);
        // From here on, frameCount holds the highest frame index, 0 or 3, rather than the count.
        --this.frameCount;
        this.alive = true;
    }

    public int getWeaponId() {
        return this.weaponId;
    }

    /**
     * Picks one of four side-by-side frames and freezes it, because frameCount 0 stops update from
     * moving srcRect. Example: a 200-wide bitmap with frameIndex 2 gives source x from 100 to 150;
     * dstRect keeps its old size until an update branch resets it.
     */
    public void setImage(Bitmap bitmap, int frameIndex) {
        this.image = bitmap;
        this.frameCount = 0;
        this.frameWidth = bitmap.getWidth() / 4;
        this.frameHeight = bitmap.getHeight();
        this.srcRect = new Rect(frameIndex * this.frameWidth, 0, (frameIndex + 1) * this.frameWidth, this.frameHeight);
    }

    public void setWeapon(int weaponId, int bulletId) {
        this.weaponId = weaponId;
        this.bulletId = bulletId;
    }

    /**
     * Only the horizontal edges move; the vertical edges stay where the last reset left them.
     */
    public void setX(int x) {
        this.x = x;
        this.dstRect.left = x - this.frameWidth / 2;
        this.dstRect.right = this.frameWidth / 2 + x;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setDiving(boolean diving) {
        this.diving = diving;
    }

    public int getBulletId() {
        return this.bulletId;
    }

    public void draw(Canvas canvas) {
        if (this.alive) {
            this.update();
            // Painted only while x lies between -ScreenConfig.startY and the screen width; outside
            // that range the object still updates but is not drawn.
            if (this.x > 0 - ScreenConfig.startY && this.x < ScreenConfig.screenWidth) {
                canvas.drawBitmap(this.image, this.srcRect, this.dstRect, null);
            }
        }
    }

    public void update() {
        if (this.diving) {
            // Once hit is set, the whole diving step is skipped, so the object stays where it
            // landed.
            if (!this.hit) {
                this.x += ScreenConfig.smallMargin;
                this.fallSpeed += ScreenConfig.textSize;
                this.y = (int)(this.y + this.fallSpeed / 7.0f);
                // On a hit, y is pulled back by one fall step plus 3 scaled units; for example,
                // fallSpeed 35 at heightScale 1 lifts it by 8 pixels.
                if (PlayView.board.hitTest(this.x, this.y)) {
                    this.hit = true;
                    this.y = (int)(this.y - (3.0f * ScreenConfig.heightScale + this.fallSpeed / 7.0f));
                }
                this.dstRect.set(this.x - this.frameWidth / 2, this.y - this.frameHeight / 2, this.x + this.frameWidth / 2, this.y + this.frameHeight / 2);
                if (this.y > ScreenConfig.screenHeight) {
                    this.alive = false;
                }
                if (this.x < -100) {
                    this.alive = false;
                }
            }
        } else if (!this.sliding) {
            ++this.frame;
            if (this.frame > this.frameCount) {
                this.frame = 0;
            }
            if (this.frameCount > 0) {
                this.srcRect.set(this.frame * this.frameWidth, 0, (this.frame + 1) * this.frameWidth, this.frameHeight);
            }
            if (this.delay > 0) {
                --this.delay;
                if (this.delay != 100 && this.delay <= 0) {
                    this.delay = 200;
                }
            }
            if (this.x < -this.frameWidth) {
                this.alive = false;
            }
        } else {
            // Example at heightScale 1 with textSize 5: verticalSpeed climbs by 5 per update until
            // it passes 80, then drops by 5 until it is below -70, so y oscillates while x
            // advances by tileSize each update.
            this.x += ScreenConfig.tileSize;
            if (this.swingUp) {
                this.verticalSpeed += ScreenConfig.textSize;
            } else {
                this.verticalSpeed -= ScreenConfig.textSize;
            }
            this.y = Math.round(this.y + this.verticalSpeed / 10.0f);
            if (this.verticalSpeed > 80.0f * ScreenConfig.heightScale) {
                this.swingUp = false;
            } else if (this.verticalSpeed < -70.0f * ScreenConfig.heightScale) {
                this.swingUp = true;
            }
            this.dstRect.set(this.x - this.frameWidth / 2, this.y - this.frameHeight / 2, this.x + this.frameWidth / 2, this.y + this.frameHeight / 2);
            if (this.x > ScreenConfig.screenWidth) {
                this.alive = false;
            }
        }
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

    public boolean isDiving() {
        return this.diving;
    }

    public Rect getRect() {
        return this.dstRect;
    }

    /**
     * alive is not changed here, so the object must no longer be drawn, since draw and update use
     * the nulled fields.
     */
    public void recycle() {
        this.image = null;
        this.dstRect = null;
        this.srcRect = null;
    }
}
