/*
 * Handles the login screen. The caller supplies the layout, view ids and platform through parcels
 * in the intent. A login click validates the fields locally, then sends the trimmed credentials
 * through a ConnectDbRequest, which answers via onLoginSuccess or onLoginFailure. The busy flag
 * blocks overlapping login or register actions: a click sets it, and it is cleared on failed
 * validation, in either login callback, in the register-limit dialog branch and in onResume. On
 * success the id and token are written to LoginPreferences and message 1 is posted to handler.
 */
package vn.calridor.util.qplaylogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.NetworkUtil;
import unnamed.IntegrityException;
import unnamed.LoginPreferences;

public class LoginScreen extends Activity implements View.OnClickListener,
        LoginListener {

	Button loginButton;
	Button registerButton;
    Button exitButton;
    CheckBox rememberCheckBox;
    EditText userNameInput;
    EditText passwordInput;
    private LoginIDInfo loginIds;
    private RegisterIDInfo registerIds;

    /** Dialog show while login in */
    private ConnectDbRequest request;

    private String lastUserName;

    /**
     * Static, so all instances share one store; onCreate reassigns it each time.
     */
    private static LoginPreferences storage;

    /**
     * Replaced in onCreate by the platform value from the caller's LoginIDInfo.
     */
    private String platform = "ANDROID";

    /** Used to prevent click to often */
    private boolean busy;

    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The extras must carry both parcels, because the layout and every view id below are taken
        // from loginIds.
        Bundle bundle = getIntent().getExtras();
        this.loginIds = bundle.getParcelable("vn.calridor.util.loginid");
        this.registerIds = bundle.getParcelable("vn.calridor.util.registerid");

        setContentView(loginIds.layoutId);
        
        rememberCheckBox = (CheckBox)findViewById(loginIds.rememberCheckBoxId);
        rememberCheckBox.setVisibility(View.GONE);
        userNameInput = (EditText)findViewById(loginIds.userNameInputId);
        passwordInput = (EditText)findViewById(loginIds.passwordInputId);
        registerButton = (Button)findViewById(loginIds.registerButtonId);
        loginButton = (Button)findViewById(loginIds.loginButtonId);
        exitButton = (Button)findViewById(loginIds.exitButtonId);	        
        
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        platform = loginIds.platform;

        storage = LoginPreferences.create(this);

        // Both fields share the same filter instances. The 20-character cap here works together
        // with validateInput's minimum of 5 characters after trimming.
        LoginInputFilter filterListener = new LoginInputFilter(this);
        LengthFilter lengthFilter = new LengthFilter(20);
        userNameInput.setFilters(new InputFilter[] { filterListener, lengthFilter });
        passwordInput.setFilters(new InputFilter[] { filterListener, lengthFilter });

        // This has to run after storage is assigned, because it reads the saved name from it.
        loadSavedUser();

        // This only warns; validateInput checks connectivity again before each login.
        if (!NetworkUtil.isOnline(this)) {
            Toast.makeText(this, "Bạn phải mở kết nối mạng để chơi trực tuyến", Toast.LENGTH_LONG).show();
        }
        Runtime.getRuntime().gc();      

    }

    /**
     * Handle events when the user click to a button.
     */
    @Override
    public void onClick(View v) {
        // The comparison uses the buttons' own ids, so it works with whatever ids the caller's
        // layout defines.
        int id = v.getId();
        if (id == loginButton.getId()) {
            attemptLogin();
        }
        else if (id == registerButton.getId()) {
            openRegister();
        }
        else if (id == exitButton.getId()) {
            closeScreen();
        }
    }

    private void attemptLogin() {
        if (busy) return;
        // busy is set before validation; when input is valid it stays set until a login callback
        // clears it.
        busy = true;

        if (validateInput()) {
            // Send a login request.
            submitLogin();
        } else {
            busy = false;
        }
    }

    private void openRegister() {
        if (busy) return;
        busy = true;

        // The count is read from "regTimes" with 0 as the default, and an IntegrityException
        // counts as the limit reached. For example, a stored 2 opens RegisterScreen, while 3 shows
        // the limit dialog.
        int regTimes = 3;
        try {
            regTimes = storage.getInt("regTimes", 0);
        } catch (IntegrityException e) {
            regTimes = 3;
        }
        if (regTimes < 3) {
            Intent intent = new Intent(this, RegisterScreen.class);
            intent.putExtra("vn.calridor.util.registerid", this.registerIds);
            // Request code 200 is matched in onActivityResult. busy stays set here until onResume
            // runs on return.
            startActivityForResult(intent, 200);
        } else {
            Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Bạn đã đăng ký đủ 3 tài khoản tối đa và không thể đăng ký thêm được nữa!");
            dialog.setNegativeButton("Đóng", null);
            dialog.show();
            busy = false;
        }
    }

    private void closeScreen() {
        finish();
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful registration prefills the fields; the user still has to press login.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			Bundle extras = intent.getExtras();
			String userName = extras.getString("username");
			String password = extras.getString("password");
			userNameInput.setText(userName);
			passwordInput.setText(password);
		}
	}

    private boolean validateInput() {
        // The checks run in order (network, empty fields, user name length, password length), and
        // only the first failure shows a dialog. For example, "abcd" with "secret" stops at the
        // user name length check.
        boolean isValidate = false;
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!NetworkUtil.isOnline(LoginScreen.this)) {
            Builder dialog = new AlertDialog.Builder(LoginScreen.this);
            dialog.setMessage("Bạn phải bật kết nối mạng để chơi trực tuyến");
            dialog.setNegativeButton("Đóng", null);
            dialog.show();
        }
        else if (userName.equals("") || password.equals("")) {
            Builder dialog = new AlertDialog.Builder(LoginScreen.this);
            dialog.setMessage("Bạn phải nhập tên đăng nhập và mật khẩu");
            dialog.setNegativeButton("Đóng", null);
            dialog.show();
        }
        else if (userName.length() < 5) {
            Builder dialog = new AlertDialog.Builder(LoginScreen.this);
            dialog.setMessage("Tên đăng nhập ít nhất phải dài 5 ký tự");
            dialog.setNegativeButton("Đóng", null);
            dialog.show();
        }
        else if (password.length() < 5) {
            Builder dialog = new AlertDialog.Builder(LoginScreen.this);
            dialog.setMessage("Mật khẩu ít nhất phải dài 5 ký tự");
            dialog.setNegativeButton("Đóng", null);
            dialog.show();
        }
        else {
            isValidate = true;
        }

        return isValidate;
    }

    /* Called only after the input has been validated. */
    private void submitLogin() {
        // The request is created lazily once, then reused for later attempts.
        if (request == null) {
            request = new ConnectDbRequest(LoginScreen.this, this, "Vui lòng đợi...");
        }

        // Trimming here matches validateInput, so the sent values are the ones that were
        // validated.
        lastUserName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        request.startLogin(lastUserName, password, this.platform);
    }

    /**
     * Loads the last saved user name into userNameInput.
     * If it is not empty, the remember checkbox is marked.
     */
    private void loadSavedUser() {
        try {
            // Any exception while reading clears both fields.
            this.userNameInput.setText(storage.getString2(LoginPreferences.usernameKey, ""));
        } catch (Exception e) {
            this.userNameInput.setText("");
            this.passwordInput.setText("");
        }

        // A non-empty saved name marks the hidden remember checkbox.
        if (!this.userNameInput.getText().toString().trim().equals("")) {
            this.rememberCheckBox.setChecked(true);
        }
    }

    /**
     * Show a dialog that notify that the user is logged in successfully.
     */
    final void showLoginSuccess() {
        rememberCheckBox.isChecked();
        saveUserName();

        Builder dialog = new AlertDialog.Builder(LoginScreen.this);
        dialog.setMessage("Bạn đã đăng nhập thành công!");
        dialog.setPositiveButton("Đóng", new ExitClickListener(this));
        dialog.show();
    }

    /**
     * Saves the entered user name.
     */
    protected void saveUserName() {
        // This key is the one loadSavedUser and HighScoreLoginListener.readUserName read on later
        // launches.
        storage.putString(LoginPreferences.usernameKey, userNameInput.getText().toString().trim());
    }

    @Override
    public void onLoginSuccess(ConnectDbRequest connectDbRequest, final String username,
        final String password, final int result, final String message, final Exception error) {
        // The username argument goes under idKey and the password under tokenKey;
        // HighScoreLoginListener reads tokenKey back. The rest of the success flow is left to
        // handler through message 1.
        storage.putString(LoginPreferences.idKey, username);
        storage.putString(LoginPreferences.tokenKey, password);
        busy = false;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onLoginFailure(ConnectDbRequest connectDbRequest, final String username,
        final String password, final int result, final String message, final Exception error) {
        Builder dialog = new AlertDialog.Builder(LoginScreen.this);

        // Codes 0, 2 and 3 get fixed messages, while -1 shows the message supplied with the
        // callback.
        switch (result) {
        case 0:
            dialog.setMessage("Tên đăng nhập hoặc mật khẩu không đúng!");
            break;
        case 3:
            dialog.setMessage("Lỗi kết nối mạng, bạn hãy bật mạng internet lên (Wifi/3G/GPRS)!");
            break;
        case 2:
            dialog.setMessage("Lỗi server, mời bạn quay lại sau!");
            break;
        case -1:
            dialog.setMessage(message);
            break;
        }

        dialog.setNegativeButton("Đóng", null);
        dialog.show();
        busy = false;
    }

    /**
     * Built as a field initializer, so it exists before onCreate runs.
     */
    public Handler handler = new LoginScreenHandler(this);

    /**
     * Clears the busy flag when the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning from RegisterScreen lands here, which makes the buttons usable again.
        busy = false;
    }

    protected void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }
}
