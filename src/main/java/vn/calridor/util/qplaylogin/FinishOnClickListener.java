/*
 * Ends the held RegisterScreen on any click, ignoring which button of the dialog was chosen.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final RegisterScreen	screen;

	FinishOnClickListener(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.finish();
	}
}
