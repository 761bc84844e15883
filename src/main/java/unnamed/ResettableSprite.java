/*
 * Holds a bitmap, paint, matrix and visibility flag; reset hides the sprite and drops all three
 * references.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ResettableSprite {
    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix;
    private boolean visible;

    public void reset() {
        this.visible = false;
        this.paint = null;
        this.matrix = null;
        this.bitmap = null;
    }
}
