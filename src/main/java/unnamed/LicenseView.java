/*
 * Sets up its buttons and badge bar once the surface exists, sets a licensed flag by comparing the
 * app's package name with a fixed list, and starts a thread that redraws it. Drawing shows the
 * menu background, buttons and badges when licensed and plain black otherwise.
 * LicenseTouchListener reads the package-private buttons and clickedId fields and calls sendClick
 * to broadcast the chosen value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LicenseView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Public and static, so it is readable without a LicenseView instance and keeps its last value
	 * after the view is released.
	 */
	public static String packageName = "";
	private Activity activity = null;
	private SurfaceHolder holder = null;
	private BitmapCache images = null;
	private LicenseRenderThread renderThread = null;
	
	SpriteLayer buttons = null;
	private AnimatedBadges scoreBar = null;
	
	private boolean licensed = false;		
		
	int clickedId = -1;
	
	private View.OnTouchListener touchListener = new LicenseTouchListener(this);

	public LicenseView(Context c, BitmapCache imageBank) {
		super(c);
		activity = (Activity) c;
		this.images = imageBank;
		holder = getHolder();
		holder.addCallback(this);
	}
	
	/**
	 * Sends the value as the int extra "up_click_value" on the action "up_click_key" through the
	 * host Activity.
	 */
	final void sendClick(int buttonNo) {
		Intent intent = new Intent();
		intent.setAction("up_click_key");
		intent.putExtra("up_click_value", buttonNo);
		activity.sendBroadcast(intent);
	}

	/**
	 * The catch absorbs the exception thrown if release runs before surfaceCreated has built the
	 * thread and sprites.
	 */
	public void release() {
		try {
		renderThread.setRunning(false);
		renderThread = null;
		
		buttons.clear();
		buttons = null;
		
		scoreBar = null;
		} catch (Exception e) {			
			 
		}
	}

	/**
	 * The passed canvas is ignored and replaced by the holder's locked one; the finally posts only
	 * when a lock succeeded.
	 */
	public void draw(Canvas canvas) {
		try {
			canvas = holder.lockCanvas();
			synchronized (holder) {
				if (licensed) {
					canvas.drawBitmap(images.menuImages[1], 0, 0, null);
					buttons.draw(canvas);
					scoreBar.draw(canvas);
				} else {
					canvas.drawColor(Color.BLACK);
				}
			}
		} catch (Exception e) {			
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	public void surfaceCreated(SurfaceHolder holder) {

		buttons = new SpriteLayer();		
		buttons.add(0, images.buttonImages[0], Math.round(300 * ScreenConfig.widthScale), Math.round(285 * ScreenConfig.heightScale), false);
		buttons.add(15, images.buttonImages[8], Math.round(300 * ScreenConfig.widthScale), Math.round(370 * ScreenConfig.heightScale), false);
		buttons.add(16, images.buttonImages[4], Math.round(700 * ScreenConfig.widthScale), 0, false);
		scoreBar = new AnimatedBadges(images.itemImages[4], Math.round(175 * ScreenConfig.widthScale), Math.round(60 * ScreenConfig.heightScale), images.itemImages[38],images.itemImages[39],images.itemImages[40]);							
	
		List<char[]> sSpecial = new ArrayList<char[]>();			
			
		sSpecial.add("".toCharArray());				
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	
		sSpecial.add("".toCharArray());	

		packageName = activity.getApplicationContext().getPackageName();
		
		// licensed becomes true on the first case-insensitive match and otherwise stays false, so
		// draw keeps showing black.
		for (int i = 0; i < sSpecial.size(); i++) {			
			if (String.valueOf(sSpecial.get(i)).equalsIgnoreCase(packageName)) {				
				licensed = true;
				break;
			}
		}		
		// The thread starts only after buttons and scoreBar exist, because draw uses both when
		// licensed.
		renderThread = new LicenseRenderThread(this);
		renderThread.setRunning(true);
		renderThread.start();		
		setOnTouchListener(touchListener);
	}
	
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}
	
	
}
