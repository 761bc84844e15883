/*
 * Gates the start of a configured target activity behind a trial period and an activation step.
 * onCreate reads limits and messages from ManifestConfig and loads install and activation
 * timestamps from SecurePreferences. It then either starts the target and finishes, or shows a
 * blocking activation dialog. That dialog's positive button runs tryActivate, which opens the
 * configured page in VisitQplayActivity when online and records the activation time. When that
 * activity returns, onActivityResult starts the target and finishes. The dialog field is shared
 * with the listener classes, which dismiss it before finishing.
 */
package vn.calridor.util.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Date;

import unnamed.IntegrityException;
import unnamed.ManifestConfig;
import unnamed.NetworkUtil;
import unnamed.SecurePreferences;

public class VisitLauncherTime extends Activity {    
	protected String activatedMessage = "Bạn phải kích hoạt game miễn phí bằng cách ghé thăm web site của chúng tôi!";
	protected String trialMessage = "Bạn phải kích hoạt game miễn phí bằng cách ghé thăm web site của chúng tôi!";
	protected String positiveLabel = "Đồng ý";
	protected String negativeLabel = "Không";
	protected String waitMessage = "Vui lòng đợi ...";

	protected ManifestConfig config = null;
	/**
	 * Minutes after first install during which the target starts without activation; zero or less
	 * disables the limit.
	 */
	protected int trialMinutes = 10; // gioi han thoi gian dung thu
	/**
	 * Days after the last recorded activation before the dialog appears again; zero or less means
	 * activation never expires.
	 */
	protected int buyDays = 10; // gioi han so ngay sau mua lan dau
	/**
	 * Epoch milliseconds, stored as decimal strings under FIRST_INSTALL and FIRST_LAST_BUY.
	 */
	protected long installTime = 0;
	protected long lastBuyTime = 0;
	protected boolean bought = false;
	protected SecurePreferences store;
	protected String targetClassName = "";
	protected String storeName = "";
	/**
	 * Assigned by buildDialog through onCreateDialog and read by the listener classes.
	 */
	AlertDialog dialog;

	/**
	 * Buttons get null listeners here; onCreate sets listeners on the Button views directly, which
	 * replaces the dialog's own click handling so a click does not dismiss it automatically.
	 */
	public Dialog buildDialog(String message, String waitMsg,
			String positiveLabel, String negativeLabel,
			String positiveExtra, String negativeExtra) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(positiveLabel, null)
				.setNegativeButton(negativeLabel, null);

		dialog = builder.create();
		return dialog;
	}

	/**
	 * Handles the positive button of the activation dialog.
	 */
	public void tryActivate() {
		if (NetworkUtil.isOnline(this)) {
			// mo trang web
			openVisitPage();
			// The stored FIRST_LAST_BUY time restarts the buyDays window on later launches.
			bought = true;
			Date now = new Date();
			if (store != null) {
				store.putBoolean("BUY_FIRST", true);
				store.putString("FIRST_LAST_BUY", "" + now.getTime());
			}
		} else {
			// mo dialong de setup network
			// Builds the dialog UI
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("Bạn phải mở kết nối mạng Internet!")
					.setCancelable(false)
					.setPositiveButton(positiveLabel,
							new WifiSettingsListener(this))
					.setNegativeButton(negativeLabel, new CancelListener(this));
			builder.show();
		}
	}

	/**
	 * Opens the visit page in VisitQplayActivity.
	 */
	public void openVisitPage() {
		Intent intent = new Intent(this, VisitQplayActivity.class);
		// get url tu cau hinh va them vao intent
		intent.putExtra("vn.calridor.util.url", config.getDownloadUri());
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Duration 1 equals Toast.LENGTH_LONG.
		Toast.makeText(this, "Kích hoạt game thành công!!!", 1).show();
		try {
			startActivity(new Intent(this, Class.forName(targetClassName)));
		} catch (ClassNotFoundException e) {
		}
		dialog.dismiss();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = new ManifestConfig(this);
		targetClassName = config.getSmsClassLauncher();
		storeName = config.getSmsPreference();
		activatedMessage = config.getSmsMsgFirst();
		trialMessage = config.getSmsMsgSecond();
		trialMinutes = config.getSmsCheckMinuteFirst();
		buyDays = config.getSmsCheckDaySecond();
		store = new SecurePreferences(VisitLauncherTime.this, storeName,  "BUY", 1);
		if (store != null) {
			try {
				bought = store.getBoolean("BUY_FIRST", false);
				// First run: with no FIRST_INSTALL yet, the current time becomes the install time
				// and the trial starts now.
				String str = store.getString2("FIRST_INSTALL", null);
				if(str == null) {
					Date now = new Date();
					installTime = now.getTime();
					store.putString("FIRST_INSTALL", "" + installTime);
				} else {
					installTime = Long.parseLong(str);
				}
				
				str = store.getString2("FIRST_LAST_BUY", null);
				if(str == null)
					lastBuyTime = 0;
				else
					lastBuyTime = Long.parseLong(str);
			} catch (IntegrityException integrityError) {
				// If stored data fails its integrity check, activation is treated as absent and
				// the trial clock restarts from now; lastBuyTime keeps its initial 0.
				bought = false;
				Date now = new Date();
				installTime = now.getTime();
				store.putString("FIRST_INSTALL", "" + installTime);
			}
		}
		if(bought) {
			Date now = new Date();
			// The 1l keeps the product in long arithmetic. Example: buyDays 10 gives 864,000,000
			// ms, so 11 days after activation the dialog is shown. Math.abs also counts a clock
			// set back past the limit as expired.
			long diff = Math.abs(now.getTime()-lastBuyTime);
			if(buyDays > 0 && diff > 1l * buyDays * 24 * 60 * 60 * 1000) {		
				// het han, hien dialog kich hoat
			} else {
				try {
					startActivity(new Intent(this, Class.forName(targetClassName)));
				} catch (ClassNotFoundException e) {
				}
				finish();
				return;
			}
		} else {
			Date now = new Date();
			long diff = Math.abs(now.getTime()-installTime);
			// Example: trialMinutes 10 gives 600,000 ms; 11 minutes after install the dialog is
			// shown.
			if(trialMinutes > 0 && diff > 1l * trialMinutes * 60 * 1000) {
				// het han dung thu, hien dialog kich hoat
			} else {
				try {
					startActivity(new Intent(this, Class.forName(targetClassName)));
				} catch (ClassNotFoundException e) {
				}
				finish();
				return;
			}
		}
		
		// showDialog(0) calls onCreateDialog on first use, which assigns dialog. Its buttons exist
		// only once it is shown, so their listeners are attached afterwards.
		showDialog(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActivateListener(this));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ExitListener(this));
	}

	// Dieplay dialog
	@Override
	public Dialog onCreateDialog(int id) {
		// The message depends on whether an earlier activation expired or the trial ran out.
		if (bought)
			return (buildDialog(activatedMessage, waitMessage, positiveLabel,
					negativeLabel, null, null));
		else
			return (buildDialog(trialMessage, waitMessage, positiveLabel,
					negativeLabel, null, null));
	}
}
