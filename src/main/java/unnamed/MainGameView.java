/*
 * On surface creation, shows the hero's score in a gauge and updates the shared GameSetup.hero for
 * the next round, depending on whether the last round was won. On a win it also grades the round
 * time into a bonus. A render thread repeatedly draws background, panel, gauge, bonus and buttons,
 * and MainTouchListener turns taps into broadcasts through sendClick. release stops the thread and
 * frees the gauge and buttons.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class MainGameView extends SurfaceView implements SurfaceHolder.Callback {
	private Activity activity = null;
	private SurfaceHolder holder = null;
	private BitmapCache images = null;
	private MainRenderThread renderThread = null;
	
	private BonusCounter bonus = null;
	SpriteLayer buttons = null;
	private CounterDisplay gauge = null;
	
	private int offsetX = 0;
	private int offsetY = 0;
	int clickedId = -1;
	private View.OnTouchListener touchListener = new MainTouchListener(this);

	public MainGameView(Context c, BitmapCache imageBank) {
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
		
		gauge.release();
		gauge = null;
		buttons.clear();
		buttons = null;
	}

	public void draw(Canvas canvas) {
		try {			
			canvas = holder.lockCanvas();
			synchronized (holder) {
				canvas.drawBitmap(images.menuImages[1], 0, 0, null);
				canvas.drawBitmap(images.menuImages[4], offsetX, offsetY, null);
				gauge.draw(canvas);
				bonus.draw(canvas);			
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
		int bonusto = 0;		
				
		buttons = new SpriteLayer();		
		buttons.add(0, images.buttonImages[5], Math.round(300 * ScreenConfig.widthScale),	Math.round(375 * ScreenConfig.heightScale), false);		
		buttons.add(16, images.buttonImages[4], Math.round(700 * ScreenConfig.widthScale), 0, false);
				
		gauge = new CounterDisplay(images.itemImages[25], images.scoreDigitImages,	(int) (300 * ScreenConfig.widthScale), (int) (253 * ScreenConfig.heightScale));
		gauge.setTarget(GameSetup.hero.getScore());
		gauge.setShown(GameSetup.hero.getScore());
			
		if (GameSetup.won) {
			// A win adds one life up to a cap of 3, and the level index is then set from that life
			// count.
			if (GameSetup.hero.getLives() < 3) {				
				GameSetup.hero.setLives(GameSetup.hero.getLives() + 1);				
			}
			GameSetup.hero.setLevelIndex(GameSetup.hero.getLives());
			// The phase cycles 0, 1, 2, 3 and then wraps back to 0.
			if (GameSetup.hero.getPhase() < 3) {
				GameSetup.hero.setPhase(GameSetup.hero.getPhase() + 1);
			} else {
				GameSetup.hero.setPhase(0);
			}		
			// Elapsed round seconds are divided by a per-level cost with integer division. For
			// example, 120 s with a cost of 10 gives 12, which fails the under-10 test and passes
			// the under-15 test, so the bonus is 3. A quotient of 25 or more leaves the bonus at
			// 0.
			int timeUsed = (int) ((GameSetup.lastTime - GameSetup.startTime)/1000);
			int countto = CostFormula.costFor(GameSetup.hero.getLevel()-1);
			timeUsed = timeUsed /countto;
			
			if (timeUsed < 5) {
				bonusto = 5;
			} else if (timeUsed < 10) {
				bonusto = 4;
			} else if (timeUsed < 15) {
				bonusto = 3;
			} else if (timeUsed < 20) {
				bonusto = 2;
			} else if (timeUsed < 25) {
				bonusto = 1;
			}		
			bonus = new BonusCounter(images.itemImages, bonusto);
		} else {
			// A loss resets lives to 3, the level index to that count and the phase to 0, and
			// shows no bonus.
			GameSetup.hero.setLives(3);
			GameSetup.hero.setLevelIndex(GameSetup.hero.getLives());			
			GameSetup.hero.setPhase(0);
			bonus = new BonusCounter(images.itemImages, 0);
		}
		
		// The panel offset is scaled by the same screen factors as the button positions, so the
		// layout keeps its proportions.
		offsetX = (int) (240 * ScreenConfig.widthScale);
		offsetY = (int) (100 * ScreenConfig.heightScale);
						
		renderThread = new MainRenderThread(this);
		renderThread.setRunning(true);
		renderThread.start();		
		setOnTouchListener(touchListener);
	}
	
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}
	
}
