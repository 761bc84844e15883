/*
 * Handles any message by showing the lost-connection dialog through onConnectionLost, but only
 * while the screen is still alive; otherwise the message is dropped.
 */
package vn.calridor.util.qplaylogin;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
	final RegisterScreen	screen;

	RetryHandler(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!screen.alive)
			return;

		// Show the lost-connection dialog
		screen.onConnectionLost(null, null, 1);
	}
}
