/*
 * Dialog key listener that consumes only the first press of the SEARCH key; repeats and all other
 * keys return false and get default handling.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {
	final RegisterScreen	screen;

	SearchKeyListener(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consume the first press of the SEARCH key
		return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
	}
}
