package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class HitSprite {
    private int index = 0;
    private int frameWidth;
    private int height = 0;
    private Rect srcRect;
    private Rect position = null;
    private Bitmap bitmap = null;
    private boolean halfFrame = false;

    public HitSprite(int index, Bitmap bitmap, int left, int top, boolean halfFrame) {
        this.index = index;
        this.bitmap = bitmap;
        this.halfFrame = halfFrame;
        // In halfFrame mode the bitmap holds two frames side by side. The left one shows until
        // advance switches to the right.
        if (halfFrame) {
            this.frameWidth = bitmap.getWidth() / 2;
        } else {
            this.frameWidth = bitmap.getWidth();
        }
        this.height = bitmap.getHeight();
        this.srcRect = new Rect(0, 0, this.frameWidth, this.height);
        this.position = new Rect(left, top, this.frameWidth + left, this.height + top);
    }

    public int getId() {
        return this.index;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.srcRect, this.position, null);
    }

    // True when the bitmap pixel under the point is not fully transparent.
    public boolean hitTest(int x, int y) {
        try {
            // The offset from position's corner indexes the frame that is drawn. Points outside
            // the bounds miss, and a recycled sprite throws inside the try and counts as a miss.
            int pixel = this.position.contains(x, y) ? this.bitmap.getPixel(this.srcRect.left + x - this.position.left, y - this.position.top) : 0;
            if (pixel != 0) {
                return true;
            }
        }
        catch (Exception exception) {
        }
        return false;
    }

    public Rect getBounds() {
        return this.position;
    }

    /**
     * One-way switch to the second frame, with no effect when halfFrame is false.
     */
    public void advance() {
        if (this.halfFrame) {
            this.srcRect.set(this.frameWidth, 0, 2 * this.frameWidth, this.height);
        }
    }

    public void recycle() {
        this.bitmap = null;
        this.srcRect = null;
        this.position = null;
    }
}
