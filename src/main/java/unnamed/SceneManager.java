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
	private int currentScreen = -1;
	private Activity activity = null;
	private BitmapCache gameState = null;
	private AdBanner listener = null;
	
	public SceneManager(Activity activity, BitmapCache gameState) {
		this.activity = activity; 
		this.gameState  = gameState;
	}
	
	public int getCurrentScreen(){
		return currentScreen;
	}
	
	/**
	 * Screens 0 to 3 each have a view. The old screen's view is released before the new one is
	 * built. Any other value only releases, and -1 also keeps the banner hidden.
	 */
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
					// Images are reloaded once the play view is gone.
					gameState.reloadImages();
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
				menuView = new LicenseView(activity, gameState);
				activity.setContentView(menuView);
				 
				break;
			case 1: 
				levelView = new ModeSelectView(activity, gameState);
				activity.setContentView(levelView);
				break;
			case 2: 
				// Map images come from the scene's baseline, so GameSetup.hero must exist before
				// screen 2 is shown.
				gameState.loadMapImages(GameSetup.hero.getBaseline()); 
				gameView = new PlayView(activity, gameState);
				activity.setContentView(gameView);
				
				break;
			case 3:
				resultView = new MainGameView(activity, gameState);
				activity.setContentView(resultView);
				break;
			default: 
				break;
		}

		if (listener != null && screen != -1) {
			listener.show();
		}

	}


	public void setListener(AdBanner listener) {
		this.listener = listener;
	}
}
