/*
 * Calls showLoginSuccess on the screen when message code 1 arrives and ignores any other code.
 */
package vn.calridor.util.qplaylogin;

import android.os.Handler;
import android.os.Message;

class LoginScreenHandler extends Handler {

	final LoginScreen screen;

	LoginScreenHandler(LoginScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			screen.showLoginSuccess();
			break;
		}
	}

}
