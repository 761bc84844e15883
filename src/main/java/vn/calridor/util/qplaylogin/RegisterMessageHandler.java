/*
 * Sends messages to the registration screen by their what code. Codes 2, 4 and 5 detach the
 * GameClient listener and report a connection error, a registration error or success; 4 and 5 also
 * disconnect first. Code 8 disconnects and shows a send-failure alert, 9 builds a request string,
 * 50 exits, and other codes are ignored.
 */
package vn.calridor.util.qplaylogin;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import unnamed.GameClient;

class RegisterMessageHandler extends Handler {
	final RegisterScreen	screen;

	RegisterMessageHandler(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			GameClient.getInstance().setListener(null, null);
			screen.onConnectionError();
			break;
		case 4:
			GameClient.getInstance().setListener(null, null);
			GameClient.getInstance().disconnect();
			screen.onRegisterError();
			break;
		case 5:
			GameClient.getInstance().setListener(null, null);
			GameClient.getInstance().disconnect();
			screen.onRegisterSuccess();
			break;
		case 8:
		{
			GameClient.getInstance().setListener(null, null);
			GameClient.getInstance().disconnect();
			AlertDialog.Builder buil = new AlertDialog.Builder(screen);
			buil.setMessage("Chương trình không thể gửi tin nhắn để kích hoạt tài khoản!");
			buil.setNegativeButton("Đóng", null);
			buil.show();
			break;
		}
		case 9:
		{
			// msg.obj must be a String array of at least three entries; index 2 is passed first
			// and index 1 second.
			String[] strMessage = (String[])msg.obj;
			screen.buildRequestString(strMessage[2], strMessage[1]);
			break;
		}
		case 50:
			screen.exitSystem();
			break;
		default:
			break;
		}
	}
}
