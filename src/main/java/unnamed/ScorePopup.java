/*
 * Draws an icon with a score beside it, using one Paint for both. The popup stays invisible for a
 * delay and then fades in. Each draw runs one fade step first; reset restarts the delay and the
 * fade, and setScore changes the number shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ScorePopup {
    private int duration = 0;
    private Bitmap icon = null;
    private int iconX = 0;
    private int iconY = 0;
    private int score = 0;
    private Paint paint = null;
    private int textX = 0;
    private int textY = 0;
    private int alpha = 0;
    private int delayFrames = 0;

    public ScorePopup(int duration, int score, Bitmap icon, int iconX, int iconY) {
        this.duration = duration;
        this.score = score;
        this.icon = icon;
        this.iconX = iconX;
        this.iconY = iconY;
        this.textX = (int)(iconX + 80.0f * ScreenConfig.widthScale);
        this.textY = (int)(iconY + 40.0f * ScreenConfig.heightScale);
        // The delay counts draw calls and is twice duration; for example, duration 15 means 30
        // invisible draws.
        this.delayFrames = duration * 2;
        this.paint = new Paint();
        // The setAlpha that follows overrides black's alpha, so the icon and text fade together.
        this.paint.setColor(Color.BLACK);
        this.paint.setTypeface(GameSetup.font);
        this.paint.setTextSize(ScreenConfig.fontSize + 5.0f);
        this.alpha = 0;
        this.paint.setAlpha(this.alpha);
    }

    private void fadeIn() {
        if (this.delayFrames > 0) {
            --this.delayFrames;
        } else if (this.alpha < 250) {
            this.alpha += 55;
            if (this.alpha > 255) {
                this.alpha = 255;
            }
            this.paint.setAlpha(this.alpha);
        }
    }

    public void reset() {
        this.delayFrames = this.duration * 2;
        this.alpha = 0;
        this.paint.setAlpha(this.alpha);
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void draw(Canvas canvas) {
        this.fadeIn();
        canvas.drawBitmap(this.icon, this.iconX, this.iconY, this.paint);
        // The six leading spaces push the number to the right of textX.
        canvas.drawText("      " + this.score, this.textX, this.textY, this.paint);
    }

    public void recycle() {
        this.paint = null;
        this.icon = null;
    }
}
