package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.calridor.util.sms.SmsLauncherTime;

/**
 * Starts the game as its host would, on a fresh install: the launcher, then the activity that the
 * launcher's intent names. Not a test: it prints what is up. Run it with
 * mvn -B test -Dtest=StartGameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartGameExample {
	@Test
	public void start() throws Exception {
		// The host's media: every sound file plays for 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Activity launcher = Robolectric.buildActivity(SmsLauncherTime.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Launcher " + launcher.getClass().getName() + " started " + next.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity game = Robolectric.buildActivity(type, next).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		System.out.println("Up: " + game.getClass().getName() + ", showing " + content.getChildAt(0).getClass().getName());
	}
}
