/*
 * Builds a register form from view IDs passed in the intent and validates the input. It then
 * registers through the shared GameClient on a worker thread while a progress dialog with a
 * 30-second timeout is shown. Replies arrive in onAccountMessage, which posts result codes to
 * resultHandler instead of touching views itself. The busy flag keeps one attempt in flight, and
 * clearDialogState resets it together with the dialog and the pending timeout. A registration
 * count kept in LoginPreferences is raised on each success and checked on every resume.
 */
package vn.calridor.util.qplaylogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;

import unnamed.ResponseListener;
import unnamed.ServerMessageHandler;
import unnamed.GameClient;
import unnamed.NetworkUtil;
import unnamed.IntegrityException;
import unnamed.LoginPreferences;
import unnamed.ManifestConfig;

/**
 * This activity shows register form for user
 * 
 */
public class RegisterScreen extends Activity implements OnClickListener,
		ResponseListener, Runnable {

	/**
	 * Set to 2 by startRegistration before the worker starts; run only connects and registers, and
	 * onAccountMessage only treats a reply as the register result, while it is 2.
	 */
	private int state;

	// Init handler
	public Handler resultHandler = new RegisterMessageHandler(this);

	/**
	 * Receives message 0 from onConnectionLost; LoginDoneHandler decides what that does.
	 */
	public Handler exitHandler = new LoginDoneHandler(this);

	EditText usernameInput;

	EditText passwordInput;

	EditText confirmInput;

	RadioButton typeRadio;

	Button registerButton;

	Button backButton;

	ProgressDialog progressDialog;

	/**
	 * Handler for the 30s timeout of the waiting progress
	 */
	private Handler timeoutHandler = new RetryHandler(this);

	/**
	 * View IDs of the register form, passed in with the intent
	 */
	RegisterIDInfo registerIds;

	/**
	 * Create the visual Form for register
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The intent must carry a RegisterIDInfo under the extra key read below, because its IDs
		// choose the layout and every view; a missing extras bundle or extra ends in a
		// NullPointerException.
		super.onCreate(savedInstanceState);

		// Request no window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Getting the register IDs passed in with the intent
		registerIds = getIntent().getExtras().getParcelable(
				"vn.calridor.util.registerid");

		// Set the registration form in layout
		setContentView(registerIds.layoutId);

		// Link the views to parameters
		usernameInput = (EditText) findViewById(registerIds.usernameId);
		passwordInput = (EditText) findViewById(registerIds.passwordId);
		confirmInput = (EditText) findViewById(registerIds.confirmId);

		registerButton = (Button) findViewById(registerIds.registerButtonId);
		backButton = (Button) findViewById(registerIds.backButtonId);

		// Link buttons to listener
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		typeRadio = (RadioButton) findViewById(registerIds.typeRadioId);

		// One filter instance and one 20-character cap serve all three fields, so the confirm
		// field accepts exactly what the password field accepts.
		UsernameCharFilter usernameFilter = new UsernameCharFilter(this);
		android.text.InputFilter.LengthFilter maxLengthFilter = new android.text.InputFilter.LengthFilter(
				20);

		// Filters run in array order, so the character filter sees each insertion before the
		// length cap trims it.
		usernameInput.setFilters(new InputFilter[] { usernameFilter,
				maxLengthFilter });
		passwordInput.setFilters(new InputFilter[] { usernameFilter,
				maxLengthFilter });
		confirmInput.setFilters(new InputFilter[] { usernameFilter,
				maxLengthFilter });

		// Check network availability
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Only a warning here; validateInput later refuses to register while the network is
			// down.
			Toast
					.makeText(
							this,
							"B\u1ea1n ph\u1ea3i m\u1edf k\u1ebft n\u1ed1i m\u1ea1ng \u0111\u1ec3 ch\u01a1i tr\u1ef1c tuy\u1ebfn",
							Toast.LENGTH_LONG).show();
		}

		alive = true;
		// onResume shows dialog 100 whenever this is true, so a freshly created screen starts
		// without it.
		needsErrorDialog = false;
		config = new ManifestConfig(this);
		// prefs must exist before onResume reads the registration count, and onCreate always runs
		// before onResume.
		prefs = LoginPreferences.create(this);

		Runtime.getRuntime().gc();
	}

	// Makes sure the register operation is submitted only once at a time
	private boolean busy;

	// Whether the activity has been created and not yet destroyed
	boolean alive;

	// Attribute checks whether we need to display error

	boolean needsErrorDialog;

	// Builds the register query string; the result is not used
	final void buildRequestString(String challenge, String encr) {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// A checked typeRadio maps to type "0" and an unchecked one to "1"; run uses the same
		// mapping.
		String type = typeRadio.isChecked() ? "0" : "1";

		// For encr "E", user "alice1", password "secret" and an unchecked radio, the query becomes
		// "E alice1 secret 1 0".
		String query = encr + " " + username + " " + password + " " + type
				+ " 0";
	}

	/**
	 * Check inputted records to make sure it is valid strings
	 * 
	 * @return true if ok and false if invalid
	 */
	private boolean validateInput() {
		// Only the first failing rule shows its dialog, and success stays false unless every check
		// passes.
		boolean success = false;

		// Retrieving data from input box
		String username = usernameInput.getText().toString().trim();
		// Values are trimmed before the checks, so surrounding spaces never count toward the
		// 5-character minimums.
		String password = passwordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();

		// Start validating data
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// The network is checked first, so an empty form with no network shows only the
			// network dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("B\u1ea1n ph\u1ea3i b\u1eadt k\u1ebft n\u1ed1i m\u1ea1ng \u0111\u1ec3 \u0111\u0103ng k\u00fd");
			// A null listener makes the button just dismiss the dialog.
			builder.setNegativeButton("\u0110\u00f3ng", null);

			builder.show();
		} else if (username.equals("") || password.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder
					.setMessage("B\u1ea1n ph\u1ea3i nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp v\u00e0 m\u1eadt kh\u1ea9u");
			builder.setNegativeButton("\u0110\u00f3ng", null);

			builder.show();
		} else if (username.length() < 5) {
			// Reached for a trimmed username of 1 to 4 characters: "abcd" stops here, while
			// "abcde" goes on to the password check.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("T\u00ean \u0111\u0103ng nh\u1eadp \u00edt nh\u1ea5t ph\u1ea3i d\u00e0i 5 k\u00fd t\u1ef1");
			builder.setNegativeButton("\u0110\u00f3ng", null);

			builder.show();
		} else if (password.length() < 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("M\u1eadt kh\u1ea9u \u00edt nh\u1ea5t ph\u1ea3i d\u00e0i 5 k\u00fd t\u1ef1");
			builder.setNegativeButton("\u0110\u00f3ng", null);

			builder.show();
		} else if (!password.equals(confirm)) {
			// Both sides are trimmed, so "pass1" and "pass1 " count as a match.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("Hai m\u1eadt kh\u1ea9u ph\u1ea3i tr\u00f9ng kh\u1edbp");
			builder.setNegativeButton("\u0110\u00f3ng", null);

			builder.show();
		} else {
			success = true;
		}

		return success;
	}

	private void startRegistration() {
		// The state must be set before the thread starts, because run reads it on the new thread.
		state = 2;
		new Thread(this).start();
	}

	private void showProgressWithTimeout() {
		// createProgressDialog must run first, since clearDialogState leaves progressDialog null.
		progressDialog.show();
		// Queues message 0 for RetryHandler after 30000 ms; clearDialogState removes any pending
		// message 0 and so cancels this timeout.
		timeoutHandler.sendEmptyMessageDelayed(0, 30000);
	}

	/**
	 * Start register
	 */
	public void attemptRegister() {
		// Guards against double taps: while busy, a second tap returns without validating.
		if (busy) {
			return;
		}

		busy = true;

		// Validation Inputs ?
		if (!validateInput()) {
			// A failed validation releases the guard so the user can correct the form and try
			// again.
			busy = false;
			return;
		}

		// Show progress
		createProgressDialog();

		// Progress requesting to Game Server.
		showProgressWithTimeout();

		// Start registering in another thread
		startRegistration();
	}

	private ManifestConfig config;

	/**
	 * Count of successful registrations. It is loaded in onResume, where 3 triggers the limit
	 * dialog, and written back in onRegisterSuccess.
	 */
	private int regTimes;

	private LoginPreferences prefs;

	/**
	 * Everytime request send from server, client will get the result of the
	 * query and handling
	 * 
	 */
	@Override
	public void onAccountMessage(String command, String[] fields, int status) {
		// While state is 2, every account message is treated as the register reply; otherwise only
		// a KILL command is acted on, as code 50.
		if (state == 2) {
			if (status == 1) {
				// fields[3] equal to "1" posts 5. Otherwise it posts 8 when config.canSendSms is
				// false, or 9 carrying the fields array when it is true; for example status 1,
				// fields[3] "0" and SMS allowed gives message 9.
				if (fields[3].equals("1")) {
					resultHandler.sendEmptyMessage(5);
				} else if (!config.canSendSms()) {
					resultHandler.sendEmptyMessage(8);
				} else {
					Message m = resultHandler.obtainMessage(9, fields);
					resultHandler.sendMessage(m);
				}
			} else {
				// Register failed
				resultHandler.sendEmptyMessage(4);
			}

			busy = false;
		} else if (command.equals("KILL")) {
			// Exit Message
			resultHandler.sendEmptyMessage(50);
		}

		busy = false;
	}

	public void closeScreen() {
		finish();
	}

	@Override
	public void onDataMessage(String command, String[] fields, int status) {
	}

	/**
	 * Handling when register success
	 */
	public void onRegisterSuccess() {
		clearDialogState();

		// The count is raised and then stored, so a regTimes of 1 becomes 2 under "regTimes"
		// before the success dialog appears.
		regTimes++;
		prefs.putInt("regTimes", regTimes);

		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder
				.setMessage("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng");
		builder.setNegativeButton("\u0110\u00f3ng", new ReturnResultListener(this));
		builder.show();
	}

	@Override
	public void onGroupMessage(String command, String[] fields, int status) {
	}

	public void onRegisterError() {
		String error = "L\u1ed7i k\u1ebft n\u1ed1i!";

		// Picks the text from the client's last error: null selects one message,
		// UnknownHostException a second and any other IOException a third, while any other error
		// keeps the initial default. UnknownHostException is tested first because it is itself an
		// IOException.
		GameClient client = GameClient.getInstance();
		if (client.getLastError() == null)
			error = "T\u00ean \u0111\u0103ng nh\u1eadp n\u00e0y \u0111\u00e3 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng!";
		else if (client.getLastError() instanceof UnknownHostException)
			error = "Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c v\u1edbi m\u00e1y ch\u1ee7!";
		else if (client.getLastError() instanceof IOException)
			error = "Kh\u00f4ng c\u00f3 k\u1ebft n\u1ed1i m\u1ea1ng!";

		// Runs after the message is chosen and before the dialog shows, so the progress dialog and
		// timeout are gone when the error appears.
		clearDialogState();

		// Show error
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage(error);
		builder.setNegativeButton("\u0110\u00f3ng", null);
		builder.show();
	}

	@Override
	public void onRoomMessage(String command, String[] fields, int status) {
	}

	public void onConnectionError() {
		clearDialogState();

		// Show connection error
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("L\u1ed7i k\u1ebft n\u1ed1i \u0111\u1ebfn m\u00e1y ch\u1ee7!");
		builder.setNegativeButton("\u0110\u00f3ng", null);
		builder.show();
	}

	@Override
	public void onCounterMessage(String command, String[] fields, int status) {
	}

	/**
	 * Create a progress dialog to inform registration is sent.
	 */
	protected void createProgressDialog() {
		// Drops any earlier dialog, pending timeout and busy flag before building the new dialog.
		clearDialogState();

		progressDialog = new ProgressDialog(this);
		// Being non-cancelable, the back key does not close it; key events go to SearchKeyListener
		// instead.
		progressDialog.setCancelable(false);
		progressDialog.setTitle(null);
		progressDialog.setIndeterminate(true);
		progressDialog
				.setMessage("Vui l\u00f2ng \u0111\u1ee3i...");
		progressDialog.setOnKeyListener(new SearchKeyListener(this));
	}

	@Override
	public void onChatMessage(String command, String[] fields, int status) {
	}

	/**
	 * Reset progress dialog since we don't need it.
	 */
	protected void clearDialogState() {
		// Works when no dialog exists, so onDestroy and every result path can call it
		// unconditionally; it always clears busy and any pending timeout message 0.
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog = null;
		}
		busy = false;
		timeoutHandler.removeMessages(0);
	}

	@Override
	public void onSlotMessage(String command, String[] fields, int status) {
	}

	public void exitSystem() {
		clearDialogState();
		// The shared client is disconnected before the dialog shows, and the dialog's button runs
		// CloseOnClickListener.
		GameClient.getInstance().disconnect();

		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("B\u1ea1n b\u1ecb tho\u00e1t ra kh\u1ecfi h\u1ec7 th\u1ed1ng!");
		builder.setNegativeButton("\u0110\u00f3ng", new CloseOnClickListener(this));
		builder.show();
	}

	@Override
	public void onConnectionLost(String command, String[] fields, int status) {
		exitHandler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view ID, so the register and back IDs in RegisterIDInfo must
		// differ.
		int buttonID = v.getId();
		if (buttonID == registerButton.getId()) {
			attemptRegister();
		} else if (buttonID == backButton.getId()) {
			closeScreen();
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;

		android.app.AlertDialog.Builder mess = new android.app.AlertDialog.Builder(
				this);
		// Only ID 100 gets a title, message and button; any other ID yields an empty AlertDialog
		// from the untouched builder.
		switch (dialogId) {
		case 100:
			mess.setTitle("Th\u00f4ng b\u00e1o");
			mess
					.setMessage("L\u1ed7i k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7!\nVui l\u00f2ng ki\u1ec3m tra k\u1ebft n\u1ed1i m\u1ea1ng v\u00e0 \u0111\u0103ng nh\u1eadp l\u1ea1i.");
			// With cancel disabled, the Ok button and its CancelOnClickListener are the only way
			// out.
			mess.setCancelable(false);
			mess.setPositiveButton("Ok", new CancelOnClickListener(this));
			break;
		}

		dialog = mess.create();
		return dialog;
	}

	@Override
	public void onDestroy() {
		// Removes the progress dialog and any queued timeout before the activity goes away.
		clearDialogState();
		alive = false;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resumed = false;

		super.onPause();
	}

	boolean resumed;

	@Override
	public void onResume() {
		super.onResume();

		resumed = true;
		// Each resume releases the register guard.
		busy = false;

		if (needsErrorDialog)
			showDialog(100);

		try {
			// An IntegrityException from the preference store counts as 3, which raises the limit
			// dialog below.
			regTimes = prefs.getInt("regTimes", 0);
		} catch (IntegrityException e) {
			regTimes = 3;
		}

		// A count of 3 shows a dialog that cannot be cancelled, whose button runs
		// FinishOnClickListener.
		if (regTimes == 3) {
			// The limit of three registrations has been reached
			AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder
					.setMessage("B\u1ea1n \u0111\u00e3 \u0111\u0103ng k\u00fd \u0111\u1ee7 3 t\u00e0i kho\u1ea3n t\u1ed1i \u0111a v\u00e0 kh\u00f4ng th\u1ec3 \u0111\u0103ng k\u00fd th\u00eam \u0111\u01b0\u1ee3c n\u1eefa!");
			builder.setNegativeButton("\u0110\u00f3ng",
					new FinishOnClickListener(this));
			builder.setCancelable(false);

			builder.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Worker body started by startRegistration. It drops any existing connection, reconnects with
	 * a new ServerMessageHandler, listens for LOGIN and sends the register request. A connect
	 * failure posts 2 and a failed send posts 4, while a sent request is answered later through
	 * onAccountMessage.
	 */
	@Override
	public void run() {
		// Gives this worker thread a Looper so Handlers can be created on it.
		Looper.prepare();

		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String type = typeRadio.isChecked() ? "0" : "1";

		GameClient client = GameClient.getInstance();

		if (state == 2) {
			// An open connection is closed first so the register request always goes over a fresh
			// connection.
			if (client.isConnected())
				client.disconnect();

			if (!client.connect(new ServerMessageHandler(client))) {
				// Can't connect to server
				resultHandler.sendEmptyMessage(2);
				return;
			}

			// Set after connect succeeds and before register is sent, so this screen is listening
			// before the request goes out.
			client.setListener("LOGIN", this);

			if (!client.register(username, password, type)) {
				// Cant send request to server
				resultHandler.sendEmptyMessage(4);
			}
		}
	}
}
