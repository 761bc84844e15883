/*
 * Turns the codes that ConnectDbRequest.run posts into listener calls on this handler's thread: 0
 * reports success with the parsed user id and token, and 1 reports failure. Both paths dismiss the
 * progress dialog first.
 */
package vn.calridor.util.qplaylogin;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Msg handler for dispatching the connect the database result to the GUI
 * 
 */
class ConnectDbHandler extends Handler {
	final ConnectDbRequest request;

	ConnectDbHandler(ConnectDbRequest request) {
		super();
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		int error = -1;

		switch (msg.what) {
		case 0:
			// dismiss progress
			request.dismissProgress();

			// do listener
			if (request.listener != null) {
				request.listener.onLoginSuccess(request, request.userId,
						request.token, 1, request.serverMessage,
						null);
			}

			break;
		case 1:
			request.dismissProgress();

			// UnknownHostException must be tested before IOException, which it extends: it gives
			// 2, a plain IOException gives 3, and any other exception keeps -1 and puts its text
			// in serverMessage.
			if (request.exception != null) {
				if (request.exception instanceof UnknownHostException)
					error = 2;
				else if (request.exception instanceof IOException)
					error = 3;
				else
					request.serverMessage = request.exception.toString();
			} else if ("0".equals(request.resultCode)) {
				error = 0;
			}

			if (request.listener != null) {
				request.listener.onLoginFailure(request, "", "",
						error, request.serverMessage, request.exception);
			}
			break;
		default:
		}
	}

}
