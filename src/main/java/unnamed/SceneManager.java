/*
 * Switches the activity between four numbered screens: 0 license, 1 mode select, 2 play and 3 main
 * game. It releases the view of the screen being left, then builds the new view and sets it as
 * content. Leaving screen 2 also reloads the shared bitmaps, and entering it loads map images for
 * the hero's baseline. A screen id outside 0–3 tears down the current view and builds nothing. If
 * a banner is set, it is shown after every switch except one to -1.
 */
package unnamed;

import android.app.Activity;

/** Allows us to switch between screens of the game to display
 *  menu, etc.
 */
public class SceneManager
{
	public LicenseView menuView = null;
	public ModeSelectView levelView = null;
	public PlayView gameView = null;
	public MainGameView resultView = null;
	/**
	 * The initial -1 matches no case, so the first setScreen releases nothing.
	 */
	private int currentScreen = -1;
	private Activity activity = null;
	private BitmapCache images = null;
	private AdBanner banner = null;
	
	public SceneManager(Activity activity, BitmapCache images) {
		this.activity = activity; 
		this.images  = images;
	}
	
	public int getCurrentScreen(){
		return currentScreen;
	}
	
	public void setScreen(int screen){
		
		switch (currentScreen) {
			case 0: 
				if (menuView != null) {
					menuView.release();
					menuView = null;
				}
				break;
			case 1: 
				if (levelView != null)        
					{
					levelView.release();
					levelView = null;
				}
				break;
			case 2: 
				if (gameView != null)               
					{                          
					gameView.release(); 
					gameView = null;
					images.reloadImages();
				}
				break;
			case 3: 
				if (resultView != null) {
					resultView.release();
					resultView = null;
				}
				break;
			default: 
				break;
		}

		this.currentScreen = screen; 
		// createView:
		switch (screen) {
			case 0: 
				menuView = new LicenseView(activity, images);
				activity.setContentView(menuView);
				 
				break;
			case 1: 
				levelView = new ModeSelectView(activity, images);
				activity.setContentView(levelView);
				break;
			case 2: 
				// Map images come from the scene's baseline, so GameSetup.hero must exist before
				// screen 2 is shown.
				images.loadMapImages(GameSetup.hero.getBaseline()); 
				gameView = new PlayView(activity, images);
				activity.setContentView(gameView);
				
				break;
			case 3:
				resultView = new MainGameView(activity, images);
				activity.setContentView(resultView);
				break;
			default: 
				break;
		}

		if (banner != null && screen != -1) {
			banner.show();
		}

	}


	public void setBanner(AdBanner banner) {
		this.banner = banner;
	}
}
