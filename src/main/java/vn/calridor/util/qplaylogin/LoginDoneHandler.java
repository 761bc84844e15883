package vn.calridor.util.qplaylogin;

import android.os.Handler;
import android.os.Message;

class LoginDoneHandler extends Handler {
	final RegisterScreen	screen;

	LoginDoneHandler(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		screen.needsErrorDialog = true;

		// Dismiss the progress dialog
		if (screen.progressDialog != null) {
			screen.progressDialog.dismiss();
		}

		// Show the error dialog only while the screen is resumed
		if (screen.resumed) {
			screen.showDialog(100);
		}
	}
}
