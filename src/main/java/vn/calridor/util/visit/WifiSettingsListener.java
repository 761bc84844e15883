/*
 * Positive button of the no-network dialog shown by tryActivate: opens the system Wi-Fi settings
 * screen without finishing the activity.
 */
package vn.calridor.util.visit;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener{
	final VisitLauncherTime activity;
	WifiSettingsListener(VisitLauncherTime activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
