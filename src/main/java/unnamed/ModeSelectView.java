/*
 * Holds two alternative panels: mode 0 draws the reel panel and mode 1 the slot menu, with a
 * fading overlay and the buttons drawn on top. surfaceCreated builds all of them and starts a
 * render thread. ModeTouchListener switches the mode and swaps buttons by editing the
 * package-private fields directly. sendClick broadcasts results, and release stops the thread and
 * frees each part.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class ModeSelectView extends SurfaceView implements	SurfaceHolder.Callback {
	private Activity activity = null;   
	private SurfaceHolder holder = null;
	/**
	 * Package-private so that the touch listener can fetch button bitmaps when it swaps the mode
	 * toggle.
	 */
	BitmapCache images = null;
	private ModeRenderThread renderThread = null;
	
	SpriteLayer buttons = null;
	ReelPanel reels = null;
	SlotMenu slotMenu = null;
	FadingBitmap menu = null;
	
	/**
	 * Starts at 1, so the slot menu shows first and the toggle button created below has id 1.
	 */
	int mode = 1; 	
	int clickedId = -1;
	
	private View.OnTouchListener touchListener = new ModeTouchListener(this);

	public ModeSelectView(Context c, BitmapCache imageBank) {
		super(c);
		activity = (Activity) c;
		this.images = imageBank;
		holder = getHolder();
		holder.addCallback(this);
	}
	
	final void sendClick(int buttonNo) {
		Intent intent = new Intent();
		intent.setAction("up_click_key");
		intent.putExtra("up_click_value", buttonNo);
		activity.sendBroadcast(intent);
	}

	public void release() {
		renderThread.setRunning(false);
		renderThread = null;
		
		buttons.clear();
		buttons = null;
		
		reels.dispose();
		reels = null;
		
		menu.release();
		menu = null;
		
		slotMenu.clear();
		slotMenu = null;
	}

	/**
	 * Only the panel for the current mode is drawn, and it lies under the overlay and the buttons.
	 */
	public void draw(Canvas canvas) {
		try {
			canvas = holder.lockCanvas();
			synchronized (holder) {
				canvas.drawBitmap(images.menuImages[1], 0, 0, null);			
				if (mode == 0) {
					reels.draw(canvas);
				} else {
					slotMenu.draw(canvas);
				}			
				menu.draw(canvas);
				buttons.draw(canvas);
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
		buttons.add(15, images.buttonImages[8], Math.round(580 * ScreenConfig.widthScale), Math.round(400 * ScreenConfig.heightScale), false);
		buttons.add(1, images.buttonImages[6], Math.round(380 * ScreenConfig.widthScale), Math.round(400 * ScreenConfig.heightScale), false);
		buttons.add(16, images.buttonImages[4], Math.round(700 * ScreenConfig.widthScale), 0, false);
		if (!ScreenConfig.defaultText.equalsIgnoreCase("4")) {
			buttons.add(0, images.buttonImages[0], Math.round(80 * ScreenConfig.widthScale), Math.round(400 * ScreenConfig.heightScale), false);
		}
		
		menu = new FadingBitmap(images.itemImages[21]);
		
		reels = new ReelPanel(images.itemImages);		
		// Reels start at level 0, the same level the listener resets them to on entering mode 0.
		reels.setLevel(0);		
		slotMenu = new SlotMenu(images.itemImages);
	
		renderThread = new ModeRenderThread(this);
		renderThread.setRunning(true);
		renderThread.start();		
		setOnTouchListener(touchListener);
	}
	
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}
}
