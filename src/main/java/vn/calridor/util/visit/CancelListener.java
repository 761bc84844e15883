/*
 * Negative button of the no-network dialog: cancels it, dismisses the activation dialog, then
 * finishes the activity.
 */
package vn.calridor.util.visit;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
	final VisitLauncherTime activity;
	CancelListener(VisitLauncherTime activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        activity.dialog.dismiss();
        activity.finish();
	}
}
