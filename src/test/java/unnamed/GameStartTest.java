package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.calridor.util.sms.SmsLauncherTime;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest {

	@Before
	public void setUp() {
		GameTestSupport.prepareHost();
	}

	@Test
	public void launcherInsideTrialStartsTheGame() {
		SmsLauncherTime launcher = Robolectric.buildActivity(SmsLauncherTime.class).setup().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void gameStartShowsTheMenu() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LicenseView);
		assertNotNull(GameSetup.scene);
		assertNotNull(GameSetup.rankings);
		assertEquals(800, ScreenConfig.screenWidth);
	}
}
