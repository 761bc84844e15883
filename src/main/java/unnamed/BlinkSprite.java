/*
 * Draws a base bitmap on every frame and, while flashing, counts a delay down by one per draw
 * before overlaying a second bitmap at the same spot.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BlinkSprite {
	
	private Bitmap image = null;
	private Bitmap flashImage = null;
	private int x = 0;
	private int y = 0;
	private int flashCounter = 0;
	private boolean flashing = false;
	
	public BlinkSprite(Bitmap image, Bitmap flashImage, int x, int y, int counter, boolean flash) {
		super();
		this.image = image;
		this.flashImage = flashImage;
		this.x = x;
		this.y = y;
		this.flashCounter = counter;
		this.flashing = flash;
		
	}
	
	private void drawFlash(Canvas c) {
		if (this.flashing) {
			if (flashCounter > 0) {				
				flashCounter--;
				// Only the step from 1 to 0 reaches here, so the sound plays once; a counter that
				// starts at 0 never plays it.
				if (flashCounter == 0) {
					SoundController.playPowerUp();
				}
			} else {
				c.drawBitmap(flashImage, x, y, null);
			}
		}
	}
	
	public void draw(Canvas c) {
		c.drawBitmap(image, x, y, null);
		drawFlash(c);
	}
	
}
