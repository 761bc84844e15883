/*
 * Draws an icon followed by a number built from per-digit bitmaps, and animates that number
 * counting up toward a target. setTarget sets the goal and turns drawing on. Each draw call paints
 * the icon, lets countUp advance the shown value, then paints the digits to the right of the icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CounterDisplay {
   private Bitmap icon = null;
   private Bitmap[] digits = null;
   private int iconX = 0;
   private int textX = 0;
   private int textY = 0;
   private boolean active = false;
   private int index = 0;
   private String text = null;
   private int shown = 0;
   private int target = 0;
   private int digitWidth = 0;

   public CounterDisplay(Bitmap icon, Bitmap[] digits, int iconX, int textY) {
      this.icon = icon;
      this.digits = digits;
      this.iconX = iconX;
      // The digits begin where the icon ends, so the number sits against the icon's right edge.
      this.textX = icon.getWidth() + iconX;
      this.textY = textY;
      // Every digit is spaced by the first bitmap's width, so the digit images should share that
      // width.
      this.digitWidth = digits[0].getWidth();
      this.text = "0";
   }

   private void countUp() {
      // Steps up by 2 per frame, and an overshoot is clamped. Example: shown 9 and target 10 give
      // 11, clamped to 10. When shown already meets the target, nothing changes, so the value
      // never counts down.
      if (this.shown < this.target) {
         this.shown += 2;
         if (this.shown > this.target) {
            this.shown = this.target;
         }

         this.text = String.valueOf(this.shown);
      }

   }

   public void release() {
      this.active = false;
      this.digits = null;
      this.icon = null;
   }

   public void setTarget(int target) {
      this.target = target;
      this.active = true;
   }

   public void draw(Canvas canvas) {
      if (this.active) {
         canvas.drawBitmap(this.icon, this.iconX, this.textY, null);
         this.countUp();
         this.drawText(canvas);
      }

   }

   public void setShown(int shown) {
      this.shown = shown;
      this.text = String.valueOf(shown);
   }

   public void drawText(Canvas canvas) {
      for(this.index = 0; this.index < this.text.length(); ++this.index) {
         Character ch = this.text.charAt(this.index);
         // Each character's numeric value indexes digits directly, so text must hold only the
         // decimal digits 0 to 9.
         int digit = Integer.valueOf(ch.toString()).intValue();
         Bitmap bitmap = this.digits[digit];
         canvas.drawBitmap(bitmap, this.textX + this.index * this.digitWidth, this.textY, null);
      }

   }
}
