/*
 * Shows the post-login greeting. HighScoreLoginListener builds this panel with itself as the
 * session and forwards its success callback here; the panel then reads the stored name back from
 * that session. Login failures are ignored.
 */
package vn.calridor.util.qplayhighscore;

import android.widget.Button;
import android.widget.TextView;

import unnamed.BasePanel;

import vn.calridor.util.qplaylogin.ConnectDbRequest;
import vn.calridor.util.qplaylogin.LoginListener;

/**
 * Panel showing a greeting to the user once logged in.
 */
public class HighScoreLoginPanel extends BasePanel implements LoginListener {

	private Button logoutButton;
	private TextView greetingView;
	private HighScoreLoginListener session;
	private String greeting;
	private String displayName = "";

	public HighScoreLoginPanel(Button logoutButton, TextView greetingView,
			HighScoreLoginListener session) {
		this.logoutButton = logoutButton;
		this.greetingView = greetingView;
		this.session = session;
	}

	@Override
	public void onLoginFailure(ConnectDbRequest connectDbRequest, String username, String password,
            int result, String message, Exception error) {
	}

	@Override
	public void onLoginSuccess(ConnectDbRequest connectDbRequest, String username,
			String password, int result, String message, Exception error) {
	    logoutButton.setText("Đăng xuất");
		// The name comes from session.getUserName(), which returns "" when none was stored. For
		// example, the name "abcde" gives "Xin chào abcde" followed by a newline.
		greeting = "Xin chào <name>\n".replace("<name>", session.getUserName());
		// displayName starts empty and is not assigned anywhere else in this class.
		greetingView.setText(greeting + displayName);
	}
}
