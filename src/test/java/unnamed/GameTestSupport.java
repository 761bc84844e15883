package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the game's tests (media info for MediaPlayer, statics reset between tests)
 * and the player's part (touches, frames, the views' surface callback).
 */
final class GameTestSupport {
	private GameTestSupport() {
	}

	static GameActivity startGame() {
		return gameController().get();
	}

	static ActivityController<GameActivity> gameController() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SoundController.initialized = false;
		ScreenConfig.panelHeight = 64;
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** The screen's view, with its surface created as the host would. */
	static <T extends SurfaceView> T screen(Activity activity, Class<T> type) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		T view = type.cast(content.getChildAt(0));
		((android.view.SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
		return view;
	}

	static void click(Activity activity, int value) {
		activity.sendBroadcast(new Intent("up_click_key").putExtra("up_click_value", value));
		idle();
	}

	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
