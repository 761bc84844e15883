/*
 * Global screen metrics and layout values shared across the game. measure reads the display size
 * and derives scale factors against an 800×480 design. It also derives font size, margins, and a
 * tile, row and panel layout chosen by screen-height band. measure must run before other code
 * reads these values, which otherwise keep their initial values. setScale and layoutOffsets derive
 * further values from a given size.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class ScreenConfig {
	public static String defaultText = "0";
	/**
	 * Built when the class is first loaded, so that load must happen on a thread with a Looper.
	 */
	public static Handler handler = new Handler();
	public static Activity activity = null;
	public static float textSize = 2.5f;
	/** Panel height */
	public static int panelHeight = 64;
	/** Number of rows */
	public static int rows = 3;

	public static int tileSize = 0;
	public static int defaultTileSize = 0;
	public static int smallMargin = 0;
	public static int maxTileSize = 0;
	/** Spacing of elements */
	public static int margin = 0;
	public static int spacing = 0;
	public static int padding = 0;

	/** Full screen width and height */
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	
	public static int centerX = 400;
	public static int centerY = 240;
	
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	public static float widthScale = 1f;
	public static float heightScale = 1f;
	public static float fontSize = 0f;
	
	public static int startX = 0;
	public static int startY = 0;
	public static int cellSpacing = 0;
	
	public static int leftOffset = 0;
	public static int rightOffset = 0;
	public static int bottomOffset = 0;
	
	public static void setScale(int width, int height) {
		// Ratio of the real screen to the given size: an 800 screen width over a width of 400
		// gives scaleX 2.
		scaleX = ((float)screenWidth) / width;
		scaleY = ((float)screenHeight) / height;
	}
	
	public static void measure(Activity activity) {
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		
		// Set appropriate size:
		if(screenWidth < 400) fontSize = 15f;
		else if(screenWidth < 800) fontSize = 17f;
		else if(screenWidth < 1024) fontSize = 19f;
		else fontSize = 21f;
		
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		widthScale = (float)screenWidth / 800f;
		heightScale = (float)screenHeight / 480f;
		
		smallMargin = (int) (10 * widthScale);
		margin = (int) (3 * heightScale);
		spacing = (int) (10 * heightScale);
		padding = (int) (12 * heightScale);
		panelHeight *= heightScale;
		
		Log.i("scen========================", "" + screenHeight);
		
		// Bands are above 500, 331–500 and 330 or less. For example, a 720-high screen gives
		// heightScale 1.5, panelHeight 195 and spacing 10 + 3 = 13.
		if(screenHeight > 500) {
			panelHeight = (int) (130 * heightScale);
			textSize = 14.5f;
			tileSize = 17;
			maxTileSize = 17;
			cellSpacing = 7;
			rows = 13;
			spacing = (int) (7 * heightScale) + 3;
		} else if(screenHeight > 330) {
			panelHeight = (int) (128 * heightScale);
			textSize = 10f;
			tileSize = 11;
			maxTileSize = 11;
			cellSpacing = 4;
			rows = 8;
			spacing = (int) (7 * heightScale) + 2;
		} else {
			panelHeight = (int) (112 * heightScale);
			textSize = 6.5f;
			tileSize = 8;
			maxTileSize = 8;
			cellSpacing = 3;
			rows = 6;
			spacing = (int) (7 * heightScale) + 1;
		}
		defaultTileSize = tileSize;
	}
	
	public static void layoutOffsets(int width, int height) {
		// Reads widthScale, so call this after measure. With widthScale 2, leftOffset is -110, and
		// width 800 gives rightOffset 850.
		leftOffset = (int) (0 - 55 * widthScale);
		rightOffset = (int) (width + 25 * widthScale);
		bottomOffset = (int) (50 * heightScale);
	}
	
}
