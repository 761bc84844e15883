/*
 * Forwards a click on the activation dialog's positive button to VisitLauncherTime.tryActivate.
 */
package vn.calridor.util.visit;

import android.view.View;

class ActivateListener implements View.OnClickListener{
	final VisitLauncherTime activity;
	ActivateListener(VisitLauncherTime activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tryActivate();
	}
}
