/*
 * Exit button of the activation dialog: dismisses that dialog and finishes VisitLauncherTime
 * without starting the target class.
 */
package vn.calridor.util.visit;

import android.view.View;

class ExitListener implements View.OnClickListener{
	final VisitLauncherTime activity;
	ExitListener(VisitLauncherTime activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
        activity.finish();
	}
}
