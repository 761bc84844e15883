package vn.calridor.util.qplayhighscore;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import unnamed.IntegrityException;
import unnamed.LoginPreferences;

import vn.calridor.util.qplaylogin.ConnectDbRequest;
import vn.calridor.util.qplaylogin.LoginListener;

public class HighScoreLoginListener implements LoginListener {

    private HighScoreLoginPanel panel;

    private LoginPreferences storage;

    private String userName;
    private String password;

    public HighScoreLoginListener(Context context, Button logoutButton,
            TextView greetingView) {
        storage = LoginPreferences.create(context);
        panel = new HighScoreLoginPanel(logoutButton, greetingView, this);
    }

    /**
     * Static helper to extract user name
     * @param context
     * @return the user name used in the last login
     */
    public static String readUserName(final Context context) {
        LoginPreferences storage = LoginPreferences.create(context);
        String value = null;
        try {
            value = storage.getString2(LoginPreferences.usernameKey, null);
        } catch (IntegrityException e) {
        }
        return value;
    }

    /**
     * Static helper to extract virtual user name
     * @param context
     * @return the virtual user name used in the last login
     */
    public static String readSessionId(final Context context) {
        LoginPreferences storage = LoginPreferences.create(context);
        String value = null;
        try {
            value = storage.getString2(LoginPreferences.virtualNameKey, null);
        } catch (IntegrityException e) {
        }
        return value;
    }

    /**
     * Static helper to extract phone number
     * @param context
     * @return the phone number of used in the last login
     */
    public static String readSessionKey(final Context context) {
        LoginPreferences storage = LoginPreferences.create(context);
        String value = null;
        try {
            value = storage.getString2(LoginPreferences.phoneNumberKey, null);
        } catch (IntegrityException e) {
        }
        return value;
    }

    /**
     * @return user name
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

	@Override
	public void onLoginFailure(ConnectDbRequest connectDbRequest, String username, String password,
            int result, String message, Exception error) {
	}

	@Override
	public void onLoginSuccess(ConnectDbRequest connectDbRequest, String username,
			String password, int result, String message, Exception error) {
		if (panel != null) {
			try {
                userName = storage.getString2(LoginPreferences.usernameKey, "");
                this.password = storage.getString2(LoginPreferences.tokenKey, "");
            } catch (Exception e) {
                userName = "";
                this.password = "";
            }
			
			panel.onLoginSuccess(null, username, password, result, message, error);
		}
	}
}
