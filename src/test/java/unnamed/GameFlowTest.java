/*
 * Robolectric tests that run the game on an 800 by 480 landscape mdpi screen and check the launch,
 * menu taps, level select, options, exit dialog and banner placement. Each test starts a fresh
 * GameActivity through GameTestSupport, drives it with taps or up_click_key broadcasts, and reads
 * the content frame's first child to see the current screen. Some tests change static AppConfig
 * fields, and tearDown restores adNetwork 3 and dialogType 0 so that later tests see the shipped
 * settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.example.atools.AppConfig;
import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import cam.gh.cantaw.R;
import vn.calridor.util.ads.QplayAdView;
import vn.calridor.util.sms.SmsLauncherTime;
import vn.clevernet.android.sdk.ClevernetView;

/** Launch, start, menu, level select, options, exit and the banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowDrawingSurfaceView.class)
public class GameFlowTest {

	@After
	public void tearDown() {
		AppConfig.adNetwork = 3;
		AppConfig.dialogType = 0;
	}

	/**
	 * The screen view sits first in the content frame, while the banner is added later and stands
	 * last.
	 */
	private static View current(GameActivity game) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launcherInsideTheTrialStartsTheGame() {
		// setup drives the launcher through create, start and resume, and during that it must
		// start the game and finish itself.
		SmsLauncherTime launcher = Robolectric.buildActivity(SmsLauncherTime.class).setup().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gameStartLoadsEverythingAndShowsTheMenu() {
		GameActivity game = GameTestSupport.startGame();
		assertTrue(current(game) instanceof LicenseView);
		// 800 follows from the w800dp qualifier at mdpi, where one dp is one pixel.
		assertEquals(800, ScreenConfig.screenWidth);
		assertEquals(3, GameSetup.hero.getLives());
		assertEquals(5, GameSetup.rankings.length);
		assertTrue(GameSetup.font != null);
		assertTrue(MusicPlayer.player != null);
		BitmapCache images = ReflectionHelpers.getField(game, "images");
		assertEquals(18, images.monsterFrames.size());
		assertFalse(images.characterImages[0].isRecycled());
		assertFalse(images.menuImages[1].isRecycled());
		assertFalse(images.buttonImages[0].isRecycled());
	}

	@Test
	public void menuPlayAndGear() {
		GameActivity game = GameTestSupport.startGame();
		LicenseView menu = GameTestSupport.screen(game, LicenseView.class);
		// The tap at 745,30 lands on the gear and opens options, and the later tap at 400,320
		// starts play from the menu.
		GameTestSupport.tap(menu, 745, 30);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OptionDialog);
		GameTestSupport.tap(menu, 400, 320);
		assertTrue(current(game) instanceof ModeSelectView);
	}

	@Test
	public void levelSelectShowsTheSavedRankingAndPlayStartsTheShippedMap() {
		// The ranking is seeded before the activity starts, because onCreate points ScoreStorage
		// at the preferences file getPreferences uses for this activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("unnamed.GameActivity", 0).edit()
				.putString("gamemark1", "90,70,50,30,10,0,0,0,0,0,0,0,0,0,0").commit();
		GameActivity game = GameTestSupport.startGame();
		GameTestSupport.click(game, 1);
		ModeSelectView select = GameTestSupport.screen(game, ModeSelectView.class);
		// The first tap at this point leaves mode 0 and the second sets it to 1, so the point
		// switches between modes.
		GameTestSupport.tap(select, 470, 435);
		assertEquals(0, select.mode);
		Object[] rows = ReflectionHelpers.getField(select.reels, "rows");
		for (int i = 0; i < 5; i++) {
			// The rows show the saved scores in order: row i shows 90 - 20*i, so row 2 shows 50.
			assertEquals(90 - 20 * i, (int) ReflectionHelpers.<Integer>getField(rows[i], "score"));
		}
		GameTestSupport.tap(select, 470, 435);
		assertEquals(1, select.mode);
		GameTestSupport.tap(select, 130, 435);
		assertTrue(current(game) instanceof PlayView);
		// Baseline 0 confirms that the first map started, which is the same check PlayTest.playMap
		// makes.
		assertEquals(0, GameSetup.hero.getBaseline());
	}

	@Test
	public void optionsSetTheVolumesAndClose() {
		GameActivity game = GameTestSupport.startGame();
		GameTestSupport.click(game, 16);
		Dialog options = ShadowDialog.getLatestDialog();
		CheckBox music = options.findViewById(R.id.checkBox_music);
		CheckBox effects = options.findViewById(R.id.checkBox_music2);
		music.performClick();
		// Unchecking music zeroes both the controller's stored volume and the player's volume.
		assertEquals(0f, SoundController.musicVolume, 0f);
		assertEquals(0f, MusicPlayer.volume, 0f);
		// A new track replaces the old player and keeps the stored volume.
		MediaPlayer first = MusicPlayer.player;
		MusicPlayer.setVolume(0.5f);
		MusicPlayer.playMusic("sound/backgroundmusic.mp3");
		// The replaced player is released and reaches END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(0.5f, shadowOf(MusicPlayer.player).getLeftVolume(), 0f);
		effects.performClick();
		assertEquals(0f, SoundController.effectsVolume, 0f);
		music.performClick();
		assertEquals(1f, SoundController.musicVolume, 0f);
		options.findViewById(R.id.btoptionclose).performClick();
		assertFalse(options.isShowing());
		SoundController.release();
		// A second release must not throw, and it leaves the effect pool null.
		SoundController.release();
		assertNull(SoundEffects.pool);
	}

	@Test
	public void exitDialogYesFinishesAndNoStays() {
		GameActivity game = GameTestSupport.startGame();
		// The tap at 400,405 on the menu opens the exit dialog, the same dialog that broadcast 15
		// shows.
		GameTestSupport.tap(GameTestSupport.screen(game, LicenseView.class), 400, 405);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tho\u00e1t game", shadowOf(exit).getTitle());
		// The negative button only closes the dialog, and the game keeps running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameTestSupport.idle();
		assertFalse(game.isFinishing());
		GameTestSupport.click(game, 15);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameTestSupport.idle();
		assertTrue(game.isFinishing());
		// With dialogType 0 the positive button finishes the game without starting any other
		// activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void promotionExitOpensThePromotionPage() {
		// Promotion mode; tearDown puts it back to 0.
		AppConfig.dialogType = 1;
		GameActivity game = GameTestSupport.startGame();
		GameTestSupport.click(game, 15);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameTestSupport.idle();
		// The started intent carries promoUrl itself as its data.
		assertEquals(AppConfig.promoUrl, shadowOf(game).getNextStartedActivity().getDataString());
		assertTrue(game.isFinishing());
	}

	@Test
	public void bannerOfEachNetworkStandsOverTheScreen() {
		// Indexed by network number, so index 0 is unused because the networks run from 1 to 3.
		Class<?>[] banners = {null, ClevernetView.class, AdView.class, QplayAdView.class};
		for (int network = 1; network <= 3; network++) {
			AppConfig.adNetwork = network;
			GameActivity game = GameTestSupport.startGame();
			ViewGroup content = game.findViewById(android.R.id.content);
			// The banner's RelativeLayout is added last, so it draws over the screen view.
			View top = content.getChildAt(content.getChildCount() - 1);
			assertTrue(top instanceof RelativeLayout);
			assertTrue(banners[network].isInstance(((RelativeLayout) top).getChildAt(0)));
			// Showing a banner that still stands adds nothing.
			int shown = content.getChildCount();
			new AdBanner(game, "1", "0").show();
			assertEquals(shown + 1, content.getChildCount());
		}
	}
}
