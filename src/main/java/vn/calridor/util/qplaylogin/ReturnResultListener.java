/*
 * Dialog click handler that hands the trimmed username and password back to the calling activity
 * as RESULT_OK extras, under the keys username and password, then finishes the screen.
 */
package vn.calridor.util.qplaylogin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnResultListener implements DialogInterface.OnClickListener {
	final RegisterScreen	screen;

	ReturnResultListener(RegisterScreen activity) {
		screen = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String username = screen.usernameInput.getText().toString().trim();
		String password = screen.passwordInput.getText().toString().trim();

		Intent intent = new Intent();
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		screen.setResult(Activity.RESULT_OK, intent);
		screen.finish();
	}
}
