/*
 * Plays a one-shot reveal. Each draw paints the background, then shows three badges one after
 * another, with a sound as each appears. frame counts draw calls, stops at 35 and is never reset
 * here, so once the sequence is complete every later draw shows the full picture; a new instance
 * restarts it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AnimatedBadges {
    private Bitmap background = null;
    private Bitmap badge1;
    private Bitmap badge2;
    private Bitmap badge3 = null;
    private int backgroundX = 0;
    private int backgroundY = 0;
    private int badge1X = 0;
    private int badge1Y = 0;
    private int badge2X = 0;
    private int badge2Y = 0;
    private int badge3X = 0;
    private int badge3Y = 0;
    private int frame = 0;

    public AnimatedBadges(Bitmap background, int backgroundX, int backgroundY, Bitmap badge1, Bitmap badge2, Bitmap badge3) {
        this.background = background;
        this.backgroundX = backgroundX;
        this.backgroundY = backgroundY;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
        // Badge positions are fixed design coordinates scaled to the screen; with widthScale 1.5,
        // badge1X is (int)(136 * 1.5) = 204. The background keeps the position the caller gives.
        this.badge1X = (int)(136.0f * ScreenConfig.widthScale);
        this.badge1Y = (int)(145.0f * ScreenConfig.heightScale);
        this.badge2X = (int)(388.0f * ScreenConfig.widthScale);
        this.badge2Y = (int)(187.0f * ScreenConfig.heightScale);
        this.badge3X = (int)(558.0f * ScreenConfig.widthScale);
        this.badge3Y = (int)(269.0f * ScreenConfig.heightScale);
        this.frame = 0;
    }

    public void draw(Canvas canvas) {
        // frame rises by one before anything is drawn, so the first call already sees frame 1.
        if (this.frame < 35) {
            ++this.frame;
        }
        canvas.drawBitmap(this.background, this.backgroundX, this.backgroundY, null);
        // Each threshold (10, 16, 30) is met by exactly one call because frame steps by one, so
        // playNo1 sounds once per badge while the badge stays drawn on every later call.
        if (this.frame >= 10) {
            if (this.frame == 10) {
                SoundController.playNo1();
            }
            canvas.drawBitmap(this.badge1, this.badge1X, this.badge1Y, null);
        }
        if (this.frame >= 16) {
            if (this.frame == 16) {
                SoundController.playNo1();
            }
            canvas.drawBitmap(this.badge2, this.badge2X, this.badge2Y, null);
        }
        if (this.frame >= 30) {
            if (this.frame == 30) {
                SoundController.playNo1();
            }
            canvas.drawBitmap(this.badge3, this.badge3X, this.badge3Y, null);
        }
    }
}
