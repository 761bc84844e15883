package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FadingBitmap
{
	private Bitmap	bitmap		= null;
	private Paint	paint		= null;
	private int		slideX		= 0;					// Current slide offset (x)
	private int		baseY		= 0;					// Baseline y (scaled)
	private int		alpha		= 0;					// Current alpha

	public FadingBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		paint = new Paint();
		reset();
	}

	public void reset()
	{
		// Starts fully transparent, 10 scaled px left of x 0.
		slideX = (int) (-10.0F * ScreenConfig.widthScale);
		baseY = (int) (140.0F * ScreenConfig.heightScale);
		alpha = 0;
		paint.setAlpha(alpha);
	}

	public void draw(Canvas c)
	{
		advance(); // Advance fade and slide before drawing
		c.drawBitmap(bitmap, slideX, baseY, paint);
	}

	public void advance()
	{
		// Starting from 0, alpha hits 255 on the seventh frame (6 × 40 = 240, then 280 is
		// clamped).
		alpha += 40;

		if (alpha > 255)
		{
			alpha = 255;
		}

		paint.setAlpha(alpha);

		// Slide right until the scaled target x is reached
		if (slideX < 60.0f * ScreenConfig.widthScale)
		{
			// The final step can pass the 60 px target by less than one defaultTileSize.
			slideX += ScreenConfig.defaultTileSize;
		}
	}

	public void release()
	{
		paint = null;
		bitmap = null;
	}
}
