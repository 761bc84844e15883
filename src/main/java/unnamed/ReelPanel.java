/*
 * The constructor stacks five ScorePopups downward from a scaled (300, 105), each one bitmaps[26]
 * height below the last. setLevel picks rankings for 0, bestScores for 1 and unlockCosts for any
 * other value. setCounts writes the first five entries of that array into the rows and resets
 * them. After dispose the rows array is null, so a later draw or setLevel throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Shows five stacked ScorePopups whose values come from one of three GameSetup arrays.
 */
public class ReelPanel {

	private Bitmap[] bitmaps = null;
	private ScorePopup[] rows = null;
	private int labelX = 0;
	private int labelY = 0;
	private int level = 0;

	public ReelPanel(Bitmap[] bitmaps)
	{
		this.bitmaps = bitmaps;
		this.rows = new ScorePopup[5];
		int posX = (int) (300 * ScreenConfig.widthScale);
		int posY = (int) (105 * ScreenConfig.heightScale);
		for (int i = 0; i < 5; i++)
		{
			rows[i] = new ScorePopup(i + 1, 0, bitmaps[26],
					posX,	posY);
			posY+= bitmaps[26].getHeight();
		}
		labelX = (int) (70 * ScreenConfig.widthScale);
		labelY = (int) (195 * ScreenConfig.heightScale);
	}
 
	private void setCounts(Integer[] items)
	{
		for (int i = 0; i < 5; i++){
			rows[i].setScore(items[i]);
			rows[i].reset();
		}
	}
	public void dispose()
	{
		for (int i = 0; i < 5; i++)
		{
			rows[i].recycle();
			rows[i] = null;
		}
		rows= null;
		bitmaps = null;
	}
	public void setLevel(int levelId)
	{
		this.level = levelId;
		if (this.level == 0)
		{
			setCounts(GameSetup.rankings);
		}
		else if (this.level == 1)
		{
			setCounts(GameSetup.bestScores);
		}
		else 
		{
			setCounts(GameSetup.unlockCosts);
		}
	}
	public void draw(Canvas canvas)
	{
		for (int i = 0; i < 5; i++){
			rows[i].draw(canvas);
		}
	}
}
