package vn.calridor.util.qplaylogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.TokenGenerator;
import unnamed.LoginPreferences;
import vn.calridor.util.qplayhighscore.UserReplaceRequest;

/**
 * Sends the login request to the check-database server and reports the
 * result to a LoginListener.
 * 
 */
public class ConnectDbRequest implements Runnable {

	private String responseBody;

	private ArrayList headers;

	private Context context;

	LoginPreferences prefs;

	private int statusCode;

	private ArrayList params;

	// progress dialog is displayed when user request a post/get method
	private ProgressDialog progressDialog;

	// Message handler for connect the database server
	private Handler handler;

	// listener for the result after request to server
	LoginListener listener;

	// Dialog to show to the user when requesting
	private String dialogMessage;

	public ConnectDbRequest(Context context, LoginListener listener,
			String dialogMessage) {
		this.context = context;
		this.listener = listener;
		this.dialogMessage = dialogMessage;

		this.prefs = LoginPreferences.create(this.context);

		params = new ArrayList();
		headers = new ArrayList();

		createProgress();
		createHandler();
	}

	private static String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();

		reader = new BufferedReader(new InputStreamReader(in));

		try {
			String line = "";
			while ((line = reader.readLine()) != null) {
				line += "\n";
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	private void executeRequest(HttpUriRequest request, String url) {
		try {
			HttpClient client = new DefaultHttpClient();

			HttpResponse response;
			InputStream in = null;

			try {

				response = client.execute(request);
				statusCode = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					in = entity.getContent();
					responseBody = readStream(in);
				}

			} catch (Exception e) {

				throw e;
			} finally {
				if (client != null)
					client.getConnectionManager().shutdown();
				if (in != null)
					in.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}

	}

	public String getResponseBody() {
		return responseBody;
	}

	public String requestLogin(String username, String password,
			String deviceToken) {
		clearParams();
		addParam("type", "1");
		addParam("username", username);
		addParam("password", password);
		send(HttpMethod.POST);

		return getResponseBody().trim();
	}

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void send(HttpMethod method) {
		try {
			switch (method) {
			case GET: {
				// add parameters
				String combinedParams = "";
				if (!params.isEmpty()) {
					combinedParams += "?";
					for (NameValuePair p : (ArrayList<NameValuePair>) params) {
						String paramString = p.getName()
								+ "="
								+ URLEncoder.encode(p.getValue(), "UTF-8");
						if (combinedParams.length() > 1) {
							combinedParams += "&" + paramString;
						} else {
							combinedParams += paramString;
						}
					}
				}

				HttpGet request = new HttpGet(
						"http://connectdb.example/checkdb"
								+ combinedParams);

				// add headers
				for (NameValuePair h : (ArrayList<NameValuePair>) headers) {
					request.addHeader(h.getName(), h.getValue());
				}

				executeRequest(request,
						"http://connectdb.example/checkdb");
				break;
			}
			case POST: {
				HttpPost request = new HttpPost(
						"http://connectdb.example/checkdb");

				// add headers
				for (NameValuePair h : (ArrayList<NameValuePair>) headers) {
					request.addHeader(h.getName(), h.getValue());
				}

				if (!params.isEmpty()) {
					request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}

				executeRequest(request,
						"http://connectdb.example/checkdb");
				break;
			}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * User input fields.
	 */
	private String user;
	private String password;
	private String extraParam;

	/**
	 * Error raised while requesting.
	 */
	Exception exception;

	/**
	 * Full server response.
	 */
	private String rawResponse;

	/**
	 * The authentication response resultCode.
	 */
	String resultCode;

	/**
	 * Store the User ID of login user
	 */
	String userId;

	/**
	 * The token taken from the server response.
	 */
	String token;

	/**
	 * The message reported to the listener.
	 */
	String serverMessage;

	/**
	 * Must be called in the ui thread, so use Handler to dispatch the
	 * messageObject to ui thread.
	 */
	public void createHandler() {
		handler = new ConnectDbHandler(this);
	}

	/**
	 * The sole entry of authentication procedure.
	 */
	public void startLogin(String user, String password, String extraParam) {

		// accept only if the progressDialog is hidden.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			clearParams();

			this.user = user;
			this.password = password;
			this.extraParam = extraParam;

			// reset.
			exception = null;
			rawResponse = null;
			resultCode = null;
			userId = null;
			token = null;
			serverMessage = null;

			(new Thread(this)).start();
		}
	}

	public void clearParams() {
		params.clear();
	}

	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void createProgress() {
		dismissProgress();

		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(null);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(dialogMessage);
		progressDialog.setOnKeyListener(new LoginSearchKeyListener(this));
	}

	/**
	 * Request to the database server to check if the username and password are
	 * valid.
	 */
	@Override
	public void run() {
		Looper.prepare();

		String received[] = null;

		try {
			rawResponse = requestLogin(user, password, extraParam);
			received = rawResponse.split("\\|");
			resultCode = received[0];

			if (!"1".equals(resultCode)) {
				handler.sendEmptyMessage(1);
				return;
			}
		} catch (Exception e) {
			exception = e;
			handler.sendEmptyMessage(1);
			return;
		}

		userId = received[1];
		token = received[6];

		// replace user in high score
		try {
			String virtualName = prefs.getString2(
					LoginPreferences.virtualNameKey, "");
			if (virtualName != null && !virtualName.trim().equals("")) {
				TokenGenerator generator = new TokenGenerator();
				String tk = generator.generateToken(user, "0", "0", token);
				if (!UserReplaceRequest.replaceUser(virtualName, user, tk))
					prefs.remove(LoginPreferences.virtualNameKey);
			}
		} catch (Exception ex) {
		}

		handler.sendEmptyMessage(0);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
