package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * The game's activity. It sets up the screen, images, font, saved data and sounds, shows the
 * menu, and switches screens on the views' "up_click_key" broadcasts: 1 level select, 2 play,
 * 3 result, 15 the exit dialog and 16 the options dialog.
 */
public class GameActivity extends Activity {
	private BitmapCache images = null;
	private SceneManager scenes = null;

	private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int value = intent.getIntExtra("up_click_value", -1);
			switch (value) {
				case 1:
				case 2:
				case 3:
					scenes.setScreen(value);
					break;
				case 15:
					new ExitDialog(GameActivity.this).show();
					break;
				case 16:
					new OptionDialog(GameActivity.this).show();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameSetup.context = this;
		ScreenConfig.activity = this;
		ScreenConfig.measure(this);
		ScoreStorage.prefs = getPreferences(Context.MODE_PRIVATE);
		SoundController.init(this);

		images = new BitmapCache();
		images.loadImages();
		GameSetup.startGame(images);

		scenes = new SceneManager(this, images);
		scenes.setBanner(new AdBanner(this, "1", "0"));
		scenes.setScreen(0);

		registerReceiver(clickReceiver, new IntentFilter("up_click_key"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(clickReceiver);
		scenes.setScreen(-1);
		SoundController.release();
		images.releaseAll();
		super.onDestroy();
	}
}
