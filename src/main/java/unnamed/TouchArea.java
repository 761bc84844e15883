package unnamed;

import android.graphics.Rect;

public class TouchArea {
   private int remaining = 0;
   private Rect bounds = null;

   /**
    * Edges are design units multiplied by scales, and offsetX is added unscaled.
    */
   public TouchArea(int remaining, int left, int top, int right, int bottom, int offsetX) {
      this.remaining = remaining;
      Rect rect = new Rect((int)((float)left * ScreenConfig.widthScale) + offsetX, (int)((float)top * ScreenConfig.heightScale), (int)((float)right * ScreenConfig.widthScale) + offsetX, (int)((float)bottom * ScreenConfig.heightScale));
      this.bounds = rect;
   }

   public int getRemaining() {
      return this.remaining;
   }

   /**
    * Moves only left and right by dx and uses up one of remaining, which can drop below zero.
    */
   public void shift(int dx) {
      --this.remaining;
      Rect rect = this.bounds;
      rect.left -= dx;
      rect = this.bounds;
      rect.right -= dx;
   }

   public boolean containsPoint(int x, int y) {
      return this.bounds.contains(x, y);
   }

   public void release() {
      this.bounds = null;
      this.remaining = 0;
   }
}
