package vn.calridor.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** BroadcastReceiver that gets the result of the sent SMS. */
class SentResultReceiver extends BroadcastReceiver {
	final SmsPurchaseDialog	owner;

	SentResultReceiver(SmsPurchaseDialog smsPurchaseDialog) {
		owner = smsPurchaseDialog;
	}

	/**
	 * Receive the result of the SMS send, dismiss the dialogs and report
	 * success or failure to the callback.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra(owner.extraKey)) {
			String key = intent.getStringExtra(owner.extraKey);

			if (owner.sentToken != null && owner.sentToken.equals(key)) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					if (owner.progressDialog != null) {
						owner.dismissProgressDialog();
					}

					if (owner.confirmDialog != null && owner.confirmDialog.isShowing()) {
						owner.confirmDialog.dismiss();
					}

					owner.callback.onSendSucceeded(owner.callbackId, owner.extra);

					owner.sending = false;
					owner.dialogShowing = false;

					break;
				default:
					if (owner.progressDialog != null) {
						owner.dismissProgressDialog();
						owner.callback.onSendFailed(owner.callbackId);
					}

					owner.sending = false;
					owner.dialogShowing = false;

					break;
				}
			}
		}
	}
}
