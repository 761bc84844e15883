/*
 * Closes the held RegisterScreen by calling finish on any button click of the dialog it is
 * attached to.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;

class CloseOnClickListener implements DialogInterface.OnClickListener {
	final RegisterScreen	screen;

	CloseOnClickListener(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.finish();
	}
}
