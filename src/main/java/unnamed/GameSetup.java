package unnamed;

import android.app.Activity;
import android.graphics.Typeface;

public class GameSetup
{
	public static Activity context = null;
	public static HeroSprite hero = null;

	public static Typeface font = null;
	
	public static Integer[] rankings = null;
	public static Integer[] bestScores = null;
	public static Integer[] unlockCosts = null;
	
	public static int levelWidth = 0;
	public static boolean won = false;
	public static boolean gameOver = false;
	public static long startTime = 0;
	public static long lastTime = 0;
	

	/** Loads up a font for the game.
	 *  
	 */
	public static void loadFont() {
		// context must be set before this is called.
		font=Typeface.createFromAsset(context.getAssets(), "fonts/utmcookies.ttf");
	}
	
	/** Loads up a font for the game. Creates the hero.
	 *  
	 *  @param images 	bitmap images
	 */
	public static void startGame(BitmapCache images) {
		
		loadFont();
		hero = new HeroSprite(0, 10, 20, 0, images.characterImages, images.femaleCharacterImages); 
		
		// Saved data loads after the hero exists and before the baseline is taken from the phase.
		ScoreStorage.loadData();
		
		hero.setBaseline(hero.getPhase());
		// The maximum is set first so lives start full at 3.
		hero.setMaxLives(3);
		hero.setLives(hero.getMaxLives());
	}
}
