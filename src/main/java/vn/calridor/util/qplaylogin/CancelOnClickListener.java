/*
 * Dialog button handler that finishes the held RegisterScreen whichever button was pressed,
 * closing the registration screen.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
	final RegisterScreen	screen;

	CancelOnClickListener(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.finish();
	}
}
