/*
 * Drives the login and registration screens through Robolectric against servers that this class
 * starts once on the local machine, so accounts and scores made in one test stay for the next and
 * each test picks its own user names. Each screen is built from an intent that carries the layout
 * and view id bundles. The test fills its EditText fields, clicks a button, then polls the main
 * looper with awaitMessage until the answer dialog shows. GameClient is a singleton shared by the
 * screens, and its listener is cleared after every test. The last test drives SocketReader
 * directly over a socket pair it opens itself.
 */
package vn.calridor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cam.gh.cantaw.R;
import standin.Servers;
import unnamed.GameClient;
import unnamed.LoginPreferences;
import unnamed.ResponseListener;
import unnamed.ServerMessageHandler;
import unnamed.SocketReader;
import vn.calridor.util.qplayhighscore.HighScoreLoginListener;
import vn.calridor.util.qplaylogin.LoginIDInfo;
import vn.calridor.util.qplaylogin.LoginScreen;
import vn.calridor.util.qplaylogin.RegisterIDInfo;
import vn.calridor.util.qplaylogin.RegisterScreen;

/** Login and registration against the stand-in servers on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSaxXml.class)
public class AccountTest {
	/**
	 * Static because the servers run for the whole class; registered accounts and stored scores
	 * are not reset between tests.
	 */
	private static Servers servers;

	@BeforeClass
	public static void startServers() throws Exception {
		servers = new Servers();
		// Port 8888 is the one the timeout test later closes and then takes over with its own
		// silent socket.
		servers.start(8888, 80);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		servers.stop();
	}

	/** The connection's reader outlives the test: its lost-connection call must not reach the next one. */
	@After
	public void unbindTheConnection() {
		// Without this, a connection left open by one test could deliver its lost-connection
		// callback to a screen of the next test.
		GameClient.getInstance().setListener(null, null);
	}

	/**
	 * The screens take their layout and view ids from the intent rather than from fixed resources,
	 * so these bundles must name the ids the layouts really hold.
	 */
	static final LoginIDInfo LOGIN_IDS = new LoginIDInfo(R.layout.login, R.id.login_remember,
			R.id.login_username, R.id.login_password, R.id.login_register, R.id.login_login,
			R.id.login_exit, "ANDROID");
	static final RegisterIDInfo REGISTER_IDS = new RegisterIDInfo(R.layout.register,
			R.id.register_username, R.id.register_password, R.id.register_confirm,
			R.id.register_register, R.id.register_back, R.id.register_type);

	private static LoginScreen login() {
		// Both bundles go to the login screen because its register button opens RegisterScreen and
		// passes the registration ids on.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginScreen.class)
				.putExtra("vn.calridor.util.loginid", LOGIN_IDS)
				.putExtra("vn.calridor.util.registerid", REGISTER_IDS);
		return Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
	}

	private static RegisterScreen register() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterScreen.class)
				.putExtra("vn.calridor.util.registerid", REGISTER_IDS);
		return Robolectric.buildActivity(RegisterScreen.class, intent).setup().get();
	}

	private static void fill(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Runs the main looper until a dialog with a message other than `except` shows. */
	private static String awaitMessage(String except) throws InterruptedException {
		// Replies come from the server on another thread and are posted to the main looper, so
		// each round runs the looper and then sleeps; 200 rounds of 25 ms give about five seconds
		// before it returns null and the caller's assertion fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog is a kind of AlertDialog and shows while a request is pending, so it
			// is skipped in favour of the answer dialog.
			if (dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog)) {
				String message = shadowOf(dialog).getMessage().toString();
				// The previous answer dialog stays the latest until a new one opens, so callers
				// pass its message to wait past it; passing an empty string only skips dialogs
				// with no message.
				if (!message.equals(except)) {
					return message;
				}
			}
			Thread.sleep(25);
		}
		return null;
	}

	private static String registerAccount(String user, String password) throws Exception {
		RegisterScreen screen = register();
		fill(screen, R.id.register_username, user);
		fill(screen, R.id.register_password, password);
		fill(screen, R.id.register_confirm, password);
		screen.findViewById(R.id.register_register).performClick();
		// The confirmation field gets the same password, so the only dialog left to expect is the
		// server's answer.
		return awaitMessage("");
	}

	@Test
	public void loginChecksInput() throws Exception {
		LoginScreen screen = login();
		// Both fields are still empty, which is the first input check.
		screen.findViewById(R.id.login_login).performClick();
		assertEquals("B\u1ea1n ph\u1ea3i nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp v\u00e0 m\u1eadt kh\u1ea9u", awaitMessage(""));
		// A three-letter name with a password gets past the empty check and reaches the next one,
		// whose message differs, so the first message is passed to awaitMessage as the one to
		// skip.
		fill(screen, R.id.login_username, "abc");
		fill(screen, R.id.login_password, "secret1");
		screen.findViewById(R.id.login_login).performClick();
		assertEquals("T\u00ean \u0111\u0103ng nh\u1eadp \u00edt nh\u1ea5t ph\u1ea3i d\u00e0i 5 k\u00fd t\u1ef1", awaitMessage("B\u1ea1n ph\u1ea3i nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp v\u00e0 m\u1eadt kh\u1ea9u"));
	}

	@Test
	public void registeredUserLogsInAndReplacesTheVirtualHighScoreUser() throws Exception {
		assertEquals("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng", registerAccount("player1", "secret1"));
		LoginPreferences stored = LoginPreferences.create(RuntimeEnvironment.getApplication());
		// A stored virtual name with a score on the server sets up the case where a real login
		// takes over the guest's score.
		stored.putString(LoginPreferences.virtualNameKey, "guest42");
		servers.putScore("guest42", 1500);

		LoginScreen screen = login();
		fill(screen, R.id.login_username, "player1");
		// A wrong password first, so the refusal dialog is checked before the real login.
		fill(screen, R.id.login_password, "wrongpw");
		screen.findViewById(R.id.login_login).performClick();
		assertEquals("T\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang!", awaitMessage(""));

		fill(screen, R.id.login_password, "secret1");
		screen.findViewById(R.id.login_login).performClick();
		assertEquals("B\u1ea1n \u0111\u00e3 \u0111\u0103ng nh\u1eadp th\u00e0nh c\u00f4ng!",
				awaitMessage("T\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang!"));
		// After login the stored id must be all digits and the token non-empty.
		assertTrue(stored.getString2(LoginPreferences.idKey, "").matches("\\d+"));
		assertTrue(stored.getString2(LoginPreferences.tokenKey, "").length() > 0);
		// The guest's 1500 points now belong to player1 and the guest entry is gone on the server,
		// while the stored virtual name is left in place.
		assertEquals(Integer.valueOf(1500), servers.scoreOf("player1"));
		assertNull(servers.scoreOf("guest42"));
		assertEquals("guest42", stored.getString2(LoginPreferences.virtualNameKey, null));
	}

	@Test
	public void registrationReturnsNameAndPasswordToTheLoginScreen() throws Exception {
		LoginScreen screen = login();
		screen.findViewById(R.id.login_register).performClick();
		// The login screen opens registration for a result; the recorded intent is reused both to
		// build the screen and to deliver the result back.
		Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(RegisterScreen.class.getName(), opened.getComponent().getClassName());
		RegisterScreen registration = Robolectric.buildActivity(RegisterScreen.class, opened).setup().get();
		fill(registration, R.id.register_username, "player2");
		fill(registration, R.id.register_password, "secret2");
		fill(registration, R.id.register_confirm, "secret2");
		registration.findViewById(R.id.register_register).performClick();
		assertEquals("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng", awaitMessage(""));
		// The negative button of the success dialog finishes the registration screen with its
		// result set.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(registration.isFinishing());
		// Robolectric does not pass results between separately built activities, so the result is
		// handed back by hand.
		shadowOf(screen).receiveResult(opened, shadowOf(registration).getResultCode(),
				shadowOf(registration).getResultIntent());
		assertEquals("player2", ((EditText) screen.findViewById(R.id.login_username)).getText().toString());
		assertEquals("secret2", ((EditText) screen.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void takenNameIsRefusedAndThreeRegistrationsAreTheMost() throws Exception {
		// The second try with the same name must be refused by the server.
		assertEquals("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng", registerAccount("player3", "secret3"));
		assertEquals("T\u00ean \u0111\u0103ng nh\u1eadp n\u00e0y \u0111\u00e3 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng!",
				registerAccount("player3", "secret3"));
		// After three successful registrations in this test, the login screen's register button
		// opens nothing and shows a limit dialog instead.
		registerAccount("player4", "secret4");
		registerAccount("player5", "secret5");
		LoginScreen screen = login();
		screen.findViewById(R.id.login_register).performClick();
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		String limit = awaitMessage("");
		assertTrue(limit.startsWith("B\u1ea1n \u0111\u00e3 \u0111\u0103ng k\u00fd \u0111\u1ee7 3 t\u00e0i kho\u1ea3n"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		fill(screen, R.id.login_username, "player3");
		fill(screen, R.id.login_password, "secret3");
		screen.findViewById(R.id.login_login).performClick();
		// Logging in with an account made before the limit still works; the limit dialog's message
		// is skipped because it stays the latest.
		assertEquals("B\u1ea1n \u0111\u00e3 \u0111\u0103ng nh\u1eadp th\u00e0nh c\u00f4ng!", awaitMessage(limit));
	}

	@Test
	public void registrationReportsNoServerAndTheTimeout() throws Exception {
		// With the servers stopped nothing listens on 8888, so the first registration gets the
		// connection error and a direct register call returns false.
		servers.stop();
		// The socket is created unbound so that it does not take the port until the second half of
		// the test.
		try (java.net.ServerSocket silent = new java.net.ServerSocket()) {
			assertEquals("L\u1ed7i k\u1ebft n\u1ed1i \u0111\u1ebfn m\u00e1y ch\u1ee7!", registerAccount("player6", "secret6"));
			assertFalse(GameClient.getInstance().register("player6", "secret6", "0"));
			// A server that takes the connection and never answers: the 30 s wait runs out.
			silent.bind(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 8888));
			RegisterScreen waiting = register();
			fill(waiting, R.id.register_username, "player7");
			fill(waiting, R.id.register_password, "secret7");
			fill(waiting, R.id.register_confirm, "secret7");
			waiting.findViewById(R.id.register_register).performClick();
			// Accepting and holding the connection keeps the client waiting for an answer that
			// does not come.
			try (java.net.Socket held = silent.accept()) {
				// Robolectric's clock is moved on 30 seconds, so the client's timeout fires at
				// once instead of after a real wait.
				ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
				assertTrue(awaitMessage("").startsWith("L\u1ed7i k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7!"));
			}
		} finally {
			// Restarts the servers even when an assertion above fails, so later tests still find
			// them.
			servers.start(8888, 80);
		}
		RegisterScreen screen = register();
		fill(screen, R.id.register_username, "player7");
		fill(screen, R.id.register_password, "secret7");
		// The confirmation differs from the password, which must give the mismatch message.
		fill(screen, R.id.register_confirm, "different");
		screen.findViewById(R.id.register_register).performClick();
		assertEquals("Hai m\u1eadt kh\u1ea9u ph\u1ea3i tr\u00f9ng kh\u1edbp", awaitMessage(""));
	}

	@Test
	public void highScorePanelGreetsTheStoredUserAfterLogin() {
		// The stored user name is set before the listener runs, and the greeting must read that
		// name followed by a newline.
		LoginPreferences.create(RuntimeEnvironment.getApplication()).putString(LoginPreferences.usernameKey, "player8");
		Button logout = new Button(RuntimeEnvironment.getApplication());
		TextView greeting = new TextView(RuntimeEnvironment.getApplication());
		new HighScoreLoginListener(RuntimeEnvironment.getApplication(), logout, greeting)
				.onLoginSuccess(null, "player8", "secret8", 1, "", null);
		assertEquals("\u0110\u0103ng xu\u1ea5t", logout.getText().toString());
		assertEquals("Xin ch\u00e0o player8\n", greeting.getText().toString());
	}

	/**
	 * A dynamic proxy implements every ResponseListener method at once and records only the method
	 * name, so the test checks which callbacks came and in what order.
	 */
	private static ResponseListener recorder(List<String> calls) {
		return (ResponseListener) Proxy.newProxyInstance(ResponseListener.class.getClassLoader(),
				new Class<?>[] {ResponseListener.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
	}

	@Test
	public void readerTakesAMessageWhoseLastByteComesAloneAndReportsAnUnreadableSocket() throws Exception {
		// The reader thread adds to the list while the test thread reads it, so a copy-on-write
		// list is used.
		List<String> calls = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, and the backlog of 1 is enough for the single
		// client.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket peer = server.accept()) {
			// Fresh GameClient instances keep this reader apart from the singleton the screens
			// use.
			SocketReader reader = new SocketReader(client, new GameClient(), new ServerMessageHandler(new GameClient()));
			reader.bindListener("LOGIN", recorder(calls));
			reader.start();
			// The message is sent without its final byte, and after a 300 ms pause that byte comes
			// alone, so the reader must join two separate reads into one message.
			peer.getOutputStream().write("}REGISTER|1|0|1".getBytes("UTF-8"));
			Thread.sleep(300);
			peer.getOutputStream().write('&');
			// Polls up to 100 times at 20 ms, about two seconds, for the callback.
			for (int i = 0; i < 100 && calls.isEmpty(); i++) {
				Thread.sleep(20);
			}
			reader.stopReading();
			// A REGISTER reply reaches the listener bound under LOGIN as onAccountMessage.
			assertEquals("onAccountMessage", calls.get(0));
		}

		List<String> lost = new CopyOnWriteArrayList<>();
		ServerMessageHandler handler = new ServerMessageHandler(new GameClient());
		handler.bindListener("LOGIN", recorder(lost));
		// An unconnected Socket cannot be read, and run() is called on the test thread, so it
		// returns only after the reader has reported the failure; exactly one onConnectionLost is
		// expected.
		new SocketReader(new Socket(), new GameClient(), handler).run();
		assertEquals(List.of("onConnectionLost"), lost);
	}
}
