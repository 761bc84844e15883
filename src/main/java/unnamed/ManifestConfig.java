/*
 * Reads the application's manifest meta-data once, in the constructor, and answers each setting by
 * looking up a fixed key under a common prefix. If the package lookup fails or the application
 * declares no meta-data, an empty bundle stands in, so every getter still works instead of
 * throwing. String getters take the stored object's toString, so numeric entries also read as
 * text. The int getters go through Bundle.getInt. The last two methods use the same context, one
 * to ask the package manager about a feature and one to show a toast.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The library's settings, read from the application's meta-data in the manifest. A missing key
 * reads as null, or 0 for numbers.
 */
public class ManifestConfig {

	/**
	 * Every key is this prefix followed by a setting name, for example the prefix plus
	 * Ads.WidgetId for the widget id.
	 */
	private static final String PREFIX = "vn.calridor.util.";

	private final Context context;
	private Bundle meta;

	public ManifestConfig(Context context) {
		this.context = context;
		// A NameNotFoundException leaves meta null, and the check below replaces it.
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Applications without any meta-data also give null here. The empty bundle keeps the later
		// get calls from throwing NullPointerException.
		if (meta == null) {
			meta = new Bundle();
		}
	}

	public String getMetaString(String key) {
		// Uses get rather than getString, so an entry the manifest stores as the integer 5 still
		// reads as "5".
		Object value = meta.get(key);
		return value == null ? null : value.toString();
	}

	public int getMetaInt(String key) {
		// Bundle.getInt gives 0 both for an absent key and for a key whose value is not an int.
		return meta.getInt(key);
	}

	public String getAdsClassLauncher() {
		return getMetaString(PREFIX + "AdsLauncher.ClassLauncher");
	}

	public String getAdsBackground() {
		return getMetaString(PREFIX + "AdsLauncher.Background");
	}

	public int getAdsXPosition() {
		return getMetaInt(PREFIX + "AdsLauncher.XPosition");
	}

	public int getAdsYPosition() {
		return getMetaInt(PREFIX + "AdsLauncher.YPosition");
	}

	public int getAdsButtonXPosition() {
		return getMetaInt(PREFIX + "AdsLauncher.ButtonXPosition");
	}

	public int getAdsButtonYPosition() {
		return getMetaInt(PREFIX + "AdsLauncher.ButtonYPosition");
	}

	public String getAdsWidgetId() {
		return getMetaString(PREFIX + "Ads.WidgetId");
	}

	public int getAdsCategory() {
		return getMetaInt(PREFIX + "Ads.Category");
	}

	public String getPaymentContent() {
		return getMetaString(PREFIX + "Payment.Content");
	}

	public String getPaymentContentLevel2() {
		return getMetaString(PREFIX + "Payment.ContentLevel2");
	}

	public String getPartnerName() {
		return getMetaString(PREFIX + "PartnerName");
	}

	public String getItemProductId() {
		return getMetaString(PREFIX + "ItemProductId");
	}

	public String getChannelId() {
		return getMetaString(PREFIX + "ChannelId");
	}

	public String getQplayName() {
		return getMetaString(PREFIX + "QplayName");
	}

	public String getUniqueId() {
		return getMetaString(PREFIX + "UniqueId");
	}

	public String getDownloadUri() {
		return getMetaString(PREFIX + "DownloadUri");
	}

	public String getSmsClassLauncher() {
		return getMetaString(PREFIX + "SmsLauncher.ClassLauncher");
	}

	public String getSmsPreference() {
		return getMetaString(PREFIX + "SmsLauncher.Preference");
	}

	public String getSmsMsgFirst() {
		return getMetaString(PREFIX + "SmsLauncher.MsgFirst");
	}

	public String getSmsMsgSecond() {
		return getMetaString(PREFIX + "SmsLauncher.MsgSecond");
	}

	public int getSmsCheckMinuteFirst() {
		return getMetaInt(PREFIX + "SmsLauncher.CheckMinuteFirst");
	}

	public int getSmsCheckDaySecond() {
		return getMetaInt(PREFIX + "SmsLauncher.CheckDaySecond");
	}

	public String getSmsLauncherBackground() {
		return getMetaString(PREFIX + "SmsLauncher.Background");
	}

	public String getNumberCode() {
		return getMetaString(PREFIX + "SmsLauncher.NumberCode");
	}

	/** The purchase dialog's title. */
	public String buildDescription() {
		return getMetaString(PREFIX + "SmsLauncher.Description");
	}

	/** Whether the device can send SMS. */
	public boolean canSendSms() {
		// Only the telephony system feature is checked, so the answer depends on the device's
		// hardware, not on permissions.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** Tells the player that the game was not bought; the caller then closes. */
	public void onPurchaseDeclined() {
		Toast.makeText(context, "B\u1ea1n ch\u01b0a mua game!", Toast.LENGTH_SHORT).show();
	}
}
