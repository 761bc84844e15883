package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a background banner with the current power value in digits on top.
 */
public class PowerBar  {

	private Bitmap background = null;
	private int bannerX = 0;
	private int bannerY = 0;
	private ScoreDisplay scoreBar = null;

	public PowerBar(Bitmap background, Bitmap[] digits){

		this.background = background;
		this.bannerX = (int) (600 * ScreenConfig.widthScale);
		this.bannerY = (int) (80 * ScreenConfig.heightScale);
		// The banner position is truncated but the digit position is rounded. At scale 0.99 the
		// banner x is 594 and the digit x is 634.
		this.scoreBar = new ScoreDisplay(digits, 
				Math.round(640 * ScreenConfig.widthScale), 
				Math.round(90 * ScreenConfig.heightScale));
		this.scoreBar.setValue(GameSetup.hero.getLives());
		
	}
	/**
	 * The shown value is read from GameSetup.hero only here and in the constructor. Later power
	 * changes show only after this is called.
	 */
	public void update()
	{
		this.scoreBar.setValue(GameSetup.hero.getLives());
	}
	public void draw(Canvas c) {

		// The background is drawn first so the digits end up on top of it.
		c.drawBitmap(this.background, this.bannerX, this.bannerY, null);
		this.scoreBar.draw(c);
		
	}

}
