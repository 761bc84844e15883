/*
 * Builds a row of five BlinkSprites from bitmaps[28] and bitmaps[29] and draws them in list order.
 * The first totalLives sprites get a true final flag and the rest get false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class BonusCounter  {
	
	List hearts = null;
	private BlinkSprite tmp = null;
	
	public BonusCounter(Bitmap[] bitmaps, int totalLives){
		hearts = new ArrayList();
		populate(bitmaps, totalLives);
	}
	
	public void draw(Canvas c){
		for (int i = 0; i < hearts.size(); i++){
			tmp = (BlinkSprite) hearts.get(i);
			tmp.draw(c);
			tmp = null;
		}
	}

	public void populate(Bitmap[] bitmaps, int score) {

		// Each call appends five sprites without clearing hearts. For i = 2 at scale 1, x is 285 +
		// 92 = 377, y is 285 and the fifth argument is 13.
		for (int i = 0; i < 5; i++)
		{
			if (i < score)
			{
				tmp = new BlinkSprite(bitmaps[28], 
						bitmaps[29], 
						(int)((285 *ScreenConfig.widthScale) +
								(i * 46 * ScreenConfig.widthScale)), 
						(int) (285 * ScreenConfig.heightScale),
						(i * 4) + 5,
						true);
			}
			else
			{
				tmp = new BlinkSprite(bitmaps[28], 
						bitmaps[29], 
						(int)((285 *ScreenConfig.widthScale) +
								(i * 46 * ScreenConfig.widthScale)), 
						(int) (285 * ScreenConfig.heightScale),
						(i * 4) + 5,
						false);
			}
			
			hearts.add(tmp);
		}
	}
}
