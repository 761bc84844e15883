/*
 * Tests the launcher that shows an ad before the game, the ad view on its own, the activities that
 * show a web page, and the two trial launchers, one that sends visitors to a web page and one that
 * sells the game by SMS. Each test builds an activity with Robolectric, acts on its views, dialogs
 * or WebViewClient, and idles the main looper so posted work runs. The helpers set up the shared
 * conditions: no network, a trial marked as started 31 minutes ago, and a check that the game
 * activity was started while the launcher finishes. Preferences written by expireTrial persist for
 * the rest of the test in which they were written.
 */
package vn.calridor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GameActivity;
import unnamed.SecurePreferences;
import vn.calridor.util.ads.AdError;
import vn.calridor.util.ads.AdEventListener;
import vn.calridor.util.ads.AdsLauncher;
import vn.calridor.util.ads.QplayAdView;
import vn.calridor.util.ads.WidgetSize;
import vn.calridor.util.qplayhighscore.QplayShowHighScoreActivity;
import vn.calridor.util.sms.SmsLauncherTime;
import vn.calridor.util.visit.VisitLauncherTime;
import vn.calridor.util.visit.VisitQplayActivity;

/** The ad launcher and view, the web pages and the trial gates. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private static void idle() {
		// Runs the tasks posted to the main looper, such as starting the game after an ad error.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, which the ad view and the visit launcher
		// check before going online.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	private static void expireTrial() {
		// The install time is written as a decimal string of milliseconds into the same secure
		// preferences that the launchers read, 31 minutes back, for example 1,860,000 ms before
		// now; the tests below show that the launchers then treat the trial as over.
		new SecurePreferences(RuntimeEnvironment.getApplication(), "cam.gh.cantaw", "BUY", 1)
				.putString("FIRST_INSTALL", "" + (System.currentTimeMillis() - 31 * 60 * 1000L));
	}

	private static void assertStartedGame(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so this is called once per
		// expected start.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static WebView webViewOf(ViewGroup group) {
		// Looks only at direct children and returns the first WebView, or null when there is none.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof WebView) {
				return (WebView) child;
			}
		}
		return null;
	}

	@Test
	public void adsLauncherButtonStartsTheTarget() {
		AdsLauncher launcher = Robolectric.buildActivity(AdsLauncher.class).setup().get();
		// The content's first child is the launcher's layout, with the button at index 0 and the
		// ad view at index 1; the test depends on that order.
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		Button button = (Button) layout.getChildAt(0);
		QplayAdView ad = (QplayAdView) layout.getChildAt(1);
		assertTrue(shadowOf(webViewOf(ad)).getLastLoadedUrl().contains("widget_code=cantaw"));
		button.performClick();
		assertStartedGame(launcher);

		// Without button images the button shows its text.
		android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("cam.gh.cantaw").applicationInfo.metaData;
		meta.remove("vn.calridor.util.AdsLauncher.ButtonNormal");
		meta.remove("vn.calridor.util.AdsLauncher.ButtonPress");
		launcher = Robolectric.buildActivity(AdsLauncher.class).setup().get();
		layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("V\u00e0o game", ((Button) layout.getChildAt(0)).getText().toString());
	}

	@Test
	public void adsLauncherAdErrorDismissAndBackStartTheTarget() {
		AdsLauncher launcher = Robolectric.buildActivity(AdsLauncher.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = webViewOf((ViewGroup) layout.getChildAt(1));
		// Reporting a load error through the WebViewClient must start the game once posted work
		// runs.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host not found", "http://adserver.example/");
		idle();
		assertStartedGame(launcher);

		AdsLauncher dismissed = Robolectric.buildActivity(AdsLauncher.class).setup().get();
		layout = (ViewGroup) ((ViewGroup) dismissed.findViewById(android.R.id.content)).getChildAt(0);
		// Clicking the ad's web view dismisses the ad, which also starts the game.
		webViewOf((ViewGroup) layout.getChildAt(1)).performClick();
		idle();
		assertStartedGame(dismissed);

		AdsLauncher again = Robolectric.buildActivity(AdsLauncher.class).setup().get();
		// Back goes straight to the game without waiting for the ad.
		again.onBackPressed();
		assertStartedGame(again);
	}

	/** Records what the ad view tells its listener. */
	static class Events implements AdEventListener {
		/**
		 * Last error reported, null until onAdError is called.
		 */
		AdError error;
		boolean dismissed;

		@Override
		public void onAdDismissed() {
			dismissed = true;
		}

		@Override
		public void onAdError(AdError error) {
			this.error = error;
		}
	}

	private static QplayAdView adView(Activity activity, Events events) {
		// The view is put in a RelativeLayout with wrap_content sizes (-2) and made the activity's
		// content, so it is attached to a window like in the launcher.
		QplayAdView ad = new QplayAdView(activity);
		ad.setEventListener(events);
		RelativeLayout root = new RelativeLayout(activity);
		root.addView(ad, new RelativeLayout.LayoutParams(-2, -2));
		activity.setContentView(root);
		return ad;
	}

	@Test
	public void qplayAdViewLoadsTheBuiltAddressAndShowsWhenLoaded() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Events events = new Events();
		QplayAdView ad = adView(activity, events);
		// The model contains a space, which must appear percent-encoded in the built address.
		ShadowBuild.setModel("Pixel 7");
		ad.loadAd(WidgetSize.SMALL);
		WebView web = webViewOf(ad);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://adserver.example/index/widget-ad?device_type=2&device_model=Pixel%207&"));
		assertTrue(url.contains("partner_name=calridor&product_id=cantaw&channel_id=1&widget_size=1"));
		// The ad stays hidden until its page has finished loading.
		assertEquals(View.GONE, ad.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());

		// Following a link must open it in another activity, tell the listener the ad is dismissed
		// and turn the ad off.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/game");
		idle();
		assertEquals("http://shop.example/game", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(events.dismissed);
		assertFalse(ad.isAdEnabled());
	}

	@Test
	public void qplayAdViewHidesOnErrorAndClosesByItsIcon() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Events events = new Events();
		QplayAdView ad = adView(activity, events);
		ad.loadAd(WidgetSize.LARGE);
		// A second load must not add views: the ad holds its web view and its close icon, which is
		// the last child.
		ad.loadAd(WidgetSize.LARGE);
		assertEquals(2, ad.getChildCount());
		WebView web = webViewOf(ad);
		// Error code -2 must be reported to the listener as NETWORK_ERROR and hide the ad.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no host", "http://adserver.example/");
		idle();
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(AdError.NETWORK_ERROR, events.error);

		View close = ad.getChildAt(ad.getChildCount() - 1);
		close.performClick();
		idle();
		assertTrue(events.dismissed);
	}

	@Test
	public void qplayAdViewWithoutNetworkReportsAtOnce() {
		// Without a network the ad view reports the error without creating a web view.
		offline();
		Activity activity = Robolectric.setupActivity(Activity.class);
		Events events = new Events();
		QplayAdView ad = adView(activity, events);
		ad.loadAd(WidgetSize.SMALL);
		idle();
		assertEquals(AdError.NETWORK_ERROR, events.error);
		assertNull(webViewOf(ad));
	}

	@Test
	public void pageActivitiesLoadTheGivenAddress() {
		// One intent is reused; setClass changes only its target, so both page activities get the
		// same address extra.
		Intent page = new Intent().putExtra("vn.calridor.util.url", "http://xml.highscore.example/top");
		QplayShowHighScoreActivity scores = Robolectric.buildActivity(QplayShowHighScoreActivity.class,
				page.setClass(RuntimeEnvironment.getApplication(), QplayShowHighScoreActivity.class)).setup().get();
		WebView web = (WebView) ((ViewGroup) scores.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://xml.highscore.example/top", shadowOf(web).getLastLoadedUrl());
		VisitQplayActivity visit = Robolectric.buildActivity(VisitQplayActivity.class,
				page.setClass(RuntimeEnvironment.getApplication(), VisitQplayActivity.class)).setup().get();
		web = (WebView) ((ViewGroup) visit.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://xml.highscore.example/top", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void visitLauncherStartsTheTargetInsideTheTrial() {
		// A fresh install is inside the trial, so the launcher goes straight to the game.
		assertStartedGame(Robolectric.buildActivity(VisitLauncherTime.class).setup().get());
	}

	@Test
	public void visitLauncherPastTheTrialActivatesOnline() {
		expireTrial();
		VisitLauncherTime launcher = Robolectric.buildActivity(VisitLauncherTime.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button opens the visit page for a result, and even a cancelled result then
		// starts the game.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent visit = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(VisitQplayActivity.class.getName(), visit.getComponent().getClassName());
		assertEquals("http://visit.example/cantaw", visit.getStringExtra("vn.calridor.util.url"));
		shadowOf(launcher).receiveResult(visit, Activity.RESULT_CANCELED, null);
		assertStartedGame(launcher);
	}

	@Test
	public void visitLauncherPastTheTrialOfflineOffersWifiSettings() {
		expireTrial();
		// Offline, the positive button leads to a second dialog whose positive button opens the
		// Wi-Fi settings.
		offline();
		VisitLauncherTime launcher = Robolectric.buildActivity(VisitLauncherTime.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("B\u1ea1n ph\u1ea3i m\u1edf k\u1ebft n\u1ed1i m\u1ea1ng Internet!", shadowOf(wifi).getMessage().toString());
		wifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
	}

	private static SmsLauncherTime purchaseDialog() {
		// The trial is expired first so the launcher shows the purchase confirmation, whose
		// positive button sends the SMS.
		expireTrial();
		SmsLauncherTime launcher = Robolectric.buildActivity(SmsLauncherTime.class).setup().get();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return launcher;
	}

	/** The test's own sent result: what the SMS service would broadcast. */
	private static void sentResult(SmsLauncherTime launcher, int resultCode) {
		// Reads the launcher's private fields by name, so renaming smsDialog or sentIntent breaks
		// this helper.
		Object dialog = ReflectionHelpers.getField(launcher, "smsDialog");
		Intent sent = shadowOf((android.app.PendingIntent) ReflectionHelpers.getField(dialog, "sentIntent")).getSavedIntent();
		// The result code is sent as the ordered broadcast's initial result, which the launcher's
		// receiver reads as the SMS sending result.
		launcher.sendOrderedBroadcast(sent, null, null, null, resultCode, null, null);
		idle();
	}

	@Test
	public void purchaseSendsTheSmsAndAPaidResultStartsTheGame() {
		SmsLauncherTime launcher = purchaseDialog();
		assertEquals("8785", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("ADR1 CANTAW", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		// Nothing starts before the sending result arrives; only RESULT_OK starts the game.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		sentResult(launcher, Activity.RESULT_OK);
		assertStartedGame(launcher);
	}

	@Test
	public void failedOrDeclinedPurchaseStartsNothing() {
		SmsLauncherTime launcher = purchaseDialog();
		// A failed send finishes the launcher without starting the game.
		sentResult(launcher, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());

		// The trial is still expired from purchaseDialog, so this launcher shows the confirmation
		// again and its negative button declines it.
		SmsLauncherTime declined = Robolectric.buildActivity(SmsLauncherTime.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(declined.isFinishing());
		assertNull(shadowOf(declined).getNextStartedActivity());
		assertEquals("B\u1ea1n ch\u01b0a mua game!", ShadowToast.getTextOfLatestToast());
	}
}
