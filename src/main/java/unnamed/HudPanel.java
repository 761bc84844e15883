/*
 * Shows two counters. The left one follows the hero's score, and the right one shows a goal that
 * starts at a value picked from the hero's baseline and only rises once the score passes it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class HudPanel {

	private CounterDisplay left = null;
	private CounterDisplay right = null;
	
	private int startValue = 0;

	// current counter and goal counter
	public HudPanel(Bitmap coinBitmap, Bitmap goalBitmap, Bitmap[] bitmaps, Bitmap[] bitmapsGoal) {
		left = new CounterDisplay(coinBitmap, bitmaps, (int) (20 * ScreenConfig.widthScale), (int) (90 * ScreenConfig.heightScale));
		right = new CounterDisplay(goalBitmap, bitmapsGoal, (int) (20 * ScreenConfig.widthScale), (int) (130 * ScreenConfig.heightScale));
		
		// Baseline 0 picks the first unlock cost, 1 picks the first best score, and any other
		// value picks the first ranking.
		if (GameSetup.hero.getBaseline() == 0) {
			startValue = GameSetup.unlockCosts[0];
		}
		else if (GameSetup.hero.getBaseline() == 1) {
			startValue = GameSetup.bestScores[0];
		}
		else {
			startValue = GameSetup.rankings[0];
		}
		right.setTarget(startValue);
		right.setShown(startValue);
		left.setTarget(0);
	}

	public void update() {
		left.setTarget(GameSetup.hero.getScore()); // score counter always follows current score
		// With startValue 500, a score of 300 leaves the goal at 500, and a score of 600 raises it
		// to 600.
		if (GameSetup.hero.getScore() > startValue) { // goal counter only moves once the start value is passed
			right.setTarget(GameSetup.hero.getScore());
		}
	}

	public void draw(Canvas canvas) {
		left.draw(canvas);
		right.draw(canvas);
	}

}
