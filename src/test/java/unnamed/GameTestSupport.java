package unnamed;

import android.view.SurfaceView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host can't do for the game: media info for MediaPlayer, and statics reset. */
final class GameTestSupport {
	private GameTestSupport() {
	}

	static void prepareHost() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SoundController.initialized = false;
		ScreenConfig.defaultText = "0";
		ScreenConfig.panelHeight = 64;
	}
}
