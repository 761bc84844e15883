/*
 * Holds a scaled rectangular hit zone and a counter. Each shift moves the zone left by dx and
 * lowers the counter by one, and containsPoint tests a screen point against the zone's current
 * position.
 */
package unnamed;

import android.graphics.Rect;

public class TouchArea {
   private int remaining = 0;
   private Rect bounds = null;

   public TouchArea(int remaining, int left, int top, int right, int bottom, int offsetX) {
      this.remaining = remaining;
      // Only x takes offsetX. Left and right scale by widthScale, top and bottom by heightScale.
      this.bounds = new Rect((int)(left * ScreenConfig.widthScale) + offsetX, (int)(top * ScreenConfig.heightScale), (int)(right * ScreenConfig.widthScale) + offsetX, (int)(bottom * ScreenConfig.heightScale));
   }

   public int getRemaining() {
      return this.remaining;
   }

   public void shift(int dx) {
      --this.remaining;
      this.bounds.left -= dx;
      this.bounds.right -= dx;
   }

   public boolean containsPoint(int x, int y) {
      return this.bounds.contains(x, y);
   }

   public void release() {
      this.bounds = null;
      this.remaining = 0;
   }
}
