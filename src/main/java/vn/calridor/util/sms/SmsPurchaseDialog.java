/*
 * Runs a confirm-then-send SMS purchase flow on a Context. registerSentReceiver must run first: it
 * makes a random token, puts it in the sentIntent broadcast and registers a SentResultReceiver
 * that matches it. createDialog then builds a non-cancelable confirm dialog. Its positive button
 * sends through SendSmsListener, and its other buttons go to PurchaseClickListener. The
 * dialogShowing and sending flags are shared with those listeners and the receiver, and they block
 * a second dialog or send until the current one ends.
 */
package vn.calridor.util.sms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import java.security.SecureRandom;

public class SmsPurchaseDialog {
	private String message;
	private String statusText = "";
	boolean dialogShowing = false;
	boolean sending = false;

	private BroadcastReceiver sentReceiver = null;

	private Context context;
	SmsResultCallback callback;
	PendingIntent sentIntent;

	String extraKey;
	String extraValue;
	String sentToken;
	String extra = null;

	String phoneNumber;
	String smsText;
	int callbackId = 0;
	AlertDialog confirmDialog;
	ProgressDialog progressDialog;
	boolean confirmBeforeSend = true;

	private boolean allowNeutral = true;

	private DialogInterface.OnClickListener clickListener = new PurchaseClickListener(this);

	public SmsPurchaseDialog(Context ctx, SmsResultCallback callback,
			String extraKey, String extraValue) {
		this.context = ctx;
		this.callback = callback;
		this.extraKey = extraKey;
		this.extraValue = extraValue;
	}

	public Dialog createDialog(String confirmMessage, String waitingMessage,
			String positiveButton, String negativeButton,
			String addressToSendTo, String smsBodyText, int whichCallbackId,
			String title, String neutralButton) {
		Dialog res = null;

		// Returns null while a dialog is up, while a send is running, or before
		// registerSentReceiver has set sentIntent.
		if (!dialogShowing && !sending && sentIntent != null) {
			if (context != null) {
				if (clickListener != null) {
					dialogShowing = true;

					phoneNumber = addressToSendTo;
					// The destination address is what onSendSucceeded later receives as its extra.
					extra = addressToSendTo;
					smsText = smsBodyText;
					callbackId = whichCallbackId;

					// Kept for the progress dialog that initProgressDialog builds when sending
					// starts.
					message = waitingMessage;

					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setMessage(confirmMessage);
					builder.setPositiveButton(positiveButton, new SendSmsListener(this));
					builder.setNegativeButton(negativeButton, clickListener);

					if (neutralButton != null && allowNeutral) {
						builder.setNeutralButton(neutralButton, clickListener);
					}

					if (title != null) {
						builder.setTitle(title);
					}

					builder.setCancelable(false);

					confirmDialog = builder.create();
					res = confirmDialog;
				}
			}
		}

		return res;
	}

	protected void initProgressDialog() {
		// Any earlier progress dialog is closed and dropped before the new one replaces it.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(null);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		progressDialog.setOnKeyListener(new PurchaseKeyListener(this));
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			progressDialog = null;
		}
	}

	public void registerSentReceiver() {
		Intent intent = new Intent("SMS_SENT");
		// The random suffix makes each registration's token distinct, so the receiver ignores
		// SMS_SENT broadcasts that carry another token.
		sentToken = extraValue + ":" + Long.toHexString(new SecureRandom().nextLong());
		intent.putExtra(extraKey, sentToken);

		if (sentIntent != null) {
			sentIntent.cancel();
		}

		// FLAG_UPDATE_CURRENT writes the new token into any existing matching PendingIntent.
		sentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Re-registering removes the previous receiver first, so only one listens at a time.
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}

		sentReceiver = new SentResultReceiver(this);
		context.registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
	}

	public void unregisterSentReceiver() {
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}
	}
}
