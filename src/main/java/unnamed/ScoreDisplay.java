/*
 * Draws a number as a row of digit bitmaps at a fixed position, padding values below 10 to two
 * digits. Nothing is drawn until setValue has run once, since visible starts false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ScoreDisplay {
   private Bitmap[] digits = null;
   private int posX = 0;
   private int posY = 0;
   private boolean visible = false;
   private int index = 0;
   private String text = null;
   private int digitWidth = 0;

   public ScoreDisplay(Bitmap[] digits, int posX, int posY) {
      this.digits = digits;
      this.posX = posX;
      this.posY = posY;
      this.digitWidth = digits[0].getWidth();
   }

   public void setValue(int value) {
      if (value < 10) {
         // Example: 7 becomes "07", while 42 stays "42".
         this.text = "0" + value;
      } else {
         this.text = String.valueOf(value);
      }

      this.visible = true;
   }

   public void draw(Canvas canvas) {
      if (this.visible) {
         this.drawText(canvas);
      }
   }

   public void drawText(Canvas canvas) {
      for(this.index = 0; this.index < this.text.length(); ++this.index) {
         Character ch = this.text.charAt(this.index);
         // Each character's numeric value indexes digits directly, so text must hold only the
         // decimal digits 0 to 9.
         int digit = Integer.valueOf(ch.toString()).intValue();
         Bitmap bitmap = this.digits[digit];
         canvas.drawBitmap(bitmap, this.posX + this.index * this.digitWidth, this.posY, null);
      }

   }
}
