/*
 * Draws a bitmap at a fixed top-left corner on each draw call and exposes a padded rectangle
 * around it for hit testing. recycle drops the bitmap and bounds, after which getBounds returns
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CounterSprite {
    private int id = 0;
    private Bitmap bitmap = null;
    private int x = 0;
    private int y = 0;
    private Rect bounds = null;
    private int frame = 0;
    private int frameCount = 0;
    private int textX = 0;
    private int textY = 0;

    public CounterSprite(int id, Bitmap bitmap, int x, int y) {
        this.id = id;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.textX = (int)(x + 10.0f * ScreenConfig.widthScale);
        this.textY = (int)(y + 15.0f * ScreenConfig.heightScale);
        // Pads the bitmap by 25 scaled units on every side; for example, widthScale 2, x 100 and a
        // 50-wide bitmap give left 50 and right 200.
        this.bounds = new Rect((int)(x - ScreenConfig.widthScale * 25.0f), (int)(y - ScreenConfig.heightScale * 25.0f), (int)(bitmap.getWidth() + x + ScreenConfig.widthScale * 25.0f), (int)(bitmap.getHeight() + y + ScreenConfig.heightScale * 25.0f));
    }

    private void advance() {
        ++this.frame;
        if (this.frame > this.frameCount) {
            this.frame = 0;
        }
    }

    public int getId() {
        return this.id;
    }

    public void draw(Canvas canvas) {
        this.advance();
        canvas.drawBitmap(this.bitmap, this.x, this.y, null);
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public void recycle() {
        this.bitmap = null;
        this.bounds = null;
    }
}
