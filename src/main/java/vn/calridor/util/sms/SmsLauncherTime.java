/*
 * Launcher activity that gates a target activity behind a time window and an SMS purchase.
 * onCreate reads settings from ManifestConfig, may show an asset image, and loads the install and
 * last-purchase times from SecurePreferences. It then either starts the target at once or builds
 * an SmsPurchaseDialog, registers its sent receiver and shows dialog 0. The SmsResultCallback
 * methods end the flow: success records the purchase and launches the target, and every other
 * outcome finishes the activity.
 */
package vn.calridor.util.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import unnamed.IntegrityException;
import unnamed.ManifestConfig;
import unnamed.SecurePreferences;

//======[Custom Activity with Limitation Dialog]===============================
public class SmsLauncherTime extends Activity implements SmsResultCallback {
	protected SecurePreferences prefs;

	protected SmsPurchaseDialog smsDialog = null;

	protected String repeatMessage = "Bạn muốn mua game không? Giá 15.000 đồng!";
	protected String firstMessage = "Bạn muốn mua game không? Giá 15.000 đồng!";

	protected String yesText = "Có";
	protected String noText = "Không";
	protected String waitText = "Vui lòng đợi ...";
	protected String shortCode = "0000";
	protected String dialogTitle = "ADR1 TestGVH";

	protected ManifestConfig config = null;

	/**
	 * Free window in minutes, counted from firstInstallTime while nothing is bought; zero or less
	 * means no limit.
	 */
	protected int installTimeoutMinutes = 10;
	/**
	 * Same kind of window, counted from lastBuyTime once boughtFirst is set; zero or less also
	 * means no limit.
	 */
	protected int buyTimeoutMinutes = 10;

	/**
	 * Both times are epoch milliseconds, stored in prefs as decimal strings.
	 */
	protected long firstInstallTime = 0;
	protected long lastBuyTime = 0;

	protected boolean boughtFirst = false; // Có mua game ở lần đầu tiên không

	protected String targetClassName = "";
	protected String prefsName = "";

	protected String imageAsset = null;

	@Override
	public void onSendFailed(int callbackId) {
		finish();
	}

	@Override
	public void onSendSucceeded(int callbackId, String extra) {
		// Persisting the purchase time makes the next launch measure the window from this moment.
		boughtFirst = true;
		Date d = new Date();
		if (prefs != null) {
			prefs.putBoolean("BUY_FIRST", true);
			prefs.putString("FIRST_LAST_BUY", "" + d.getTime());
		}

		Toast.makeText(SmsLauncherTime.this, "Mua game thành công!!!", 1).show();

		try {
			// A target class that cannot be found is ignored and the activity still finishes.
			startActivity(new Intent(SmsLauncherTime.this, Class.forName(targetClassName)));
		} catch (ClassNotFoundException e) {
		}

		finish();
	}

	@Override
	public void onNegative(int callbackId) {
		config.onPurchaseDeclined();
		finish();
	}

	@Override
	public void onNeutral(int callbackId) {
		finish();
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		config = new ManifestConfig(this);

		PackageManager pm = getPackageManager();
		try {
			pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			targetClassName = config.getSmsClassLauncher();
			prefsName = config.getSmsPreference();

			repeatMessage = config.getSmsMsgFirst();
			firstMessage = config.getSmsMsgSecond();

			String buiTitle = config.buildDescription();
			if (buiTitle != null && !"".equals(buiTitle)) {
				dialogTitle = buiTitle;
			}
			installTimeoutMinutes = config.getSmsCheckMinuteFirst();
			buyTimeoutMinutes = config.getSmsCheckDaySecond();
			imageAsset = config.getSmsLauncherBackground();
		} catch (PackageManager.NameNotFoundException e) {
		}

		// The image is optional. On a read error onCreate returns here, so the time check and
		// purchase dialog are skipped.
		if (imageAsset != null && !"".equals(imageAsset.trim())) {
			ImageView img = new ImageView(this);
			setContentView(img);

			InputStream is = null;
			try {
				is = getAssets().open(imageAsset);
				Drawable d = Drawable.createFromStream(is, null);
				img.setImageDrawable(d);
			} catch (IOException e) {
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}

		prefs = new SecurePreferences(SmsLauncherTime.this, prefsName,
				"BUY", Context.MODE_WORLD_READABLE);

		if (prefs != null) {
			try {
				boughtFirst = prefs.getBoolean("BUY_FIRST", false);
				String s = prefs.getString2("FIRST_INSTALL", null);

				// On the first run the install time is stamped now, so the free window starts
				// here.
				if (s == null) {
					Date d = new Date();
					firstInstallTime = d.getTime();
					prefs.putString("FIRST_INSTALL", "" + firstInstallTime);
				} else {
					firstInstallTime = Long.parseLong(s);
				}

				s = prefs.getString2("FIRST_LAST_BUY", null);

				if (s == null) {
					lastBuyTime = 0L;
				} else {
					lastBuyTime = Long.parseLong(s);
				}
			} catch (IntegrityException e) {
				// Stored values that fail the integrity check are treated as not bought, and the
				// install window restarts from now.
				boughtFirst = false;
				Date d = new Date();
				firstInstallTime = d.getTime();
				prefs.putString("FIRST_INSTALL", "" + firstInstallTime);
			}
		}

		// The game may start freely while still inside the time window
		boolean canLaunch = false;
		if (boughtFirst) {
			Date d = new Date();
			long bt = d.getTime();
			// Math.abs counts a clock set backwards as elapsed time too. For example, 10 minutes
			// allows 600000 ms; a purchase 11 minutes ago gives 660000, so canLaunch stays false.
			long interval = Math.abs(bt - lastBuyTime);

			if (buyTimeoutMinutes > 0) {
				if (interval > buyTimeoutMinutes * 60 * 1000) {
					canLaunch = false;
				} else {
					canLaunch = true;
				}
			} else {
				canLaunch = true;
			}
		} else {
			Date d = new Date();
			long bt = d.getTime();
			long interval = Math.abs(bt - firstInstallTime);

			if (installTimeoutMinutes > 0) {
				if (interval > installTimeoutMinutes * 60 * 1000) {
					canLaunch = false;
				} else {
					canLaunch = true;
				}
			} else {
				canLaunch = true;
			}
		}

		if (canLaunch) {
			try {
				startActivity(new Intent(SmsLauncherTime.this, Class.forName(targetClassName)));
			} catch (ClassNotFoundException e) {
			}

			finish();
		} else {
			// The extra key and the token prefix are both calridor_qplay, so SentResultReceiver
			// reads the token under that key.
			smsDialog = new SmsPurchaseDialog(this, this, "calridor_qplay",
					"calridor_qplay");
			// Registration must come before showDialog, because createDialog returns null while
			// sentIntent is still null.
			smsDialog.registerSentReceiver();
			showDialog(0);
		}
	}

	@Override
	public Dialog onCreateDialog(int dialogId) {
		// Buyers see repeatMessage and others see firstMessage. The number code becomes the SMS
		// address and dialogTitle the SMS body, with callbackId 1 and no title or neutral button.
		return (boughtFirst) ? smsDialog.createDialog(repeatMessage, waitText,
				yesText, noText, config.getNumberCode(), dialogTitle, 1, null,
				null) : smsDialog.createDialog(firstMessage, waitText, yesText,
				noText, config.getNumberCode(), dialogTitle, 1, null, null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The receiver is removed whenever the activity stops, so a send result that arrives
		// afterward is not received.
		if (smsDialog != null) {
			smsDialog.unregisterSentReceiver();
		}
	}
}
