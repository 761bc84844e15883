/*
 * Positive-button handler of the purchase dialog. It dismisses the confirm dialog and then, unless
 * a send is already under way, sets sending, shows a fresh progress dialog and sends the SMS with
 * sentIntent to report the result.
 */
package vn.calridor.util.sms;

import android.content.DialogInterface;
import android.telephony.SmsManager;

class SendSmsListener implements DialogInterface.OnClickListener {
	final SmsPurchaseDialog	owner;

	SendSmsListener(SmsPurchaseDialog smsPurchaseDialog) {
		owner = smsPurchaseDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.confirmBeforeSend) {
			owner.confirmDialog.dismiss();
		}

		if (!owner.sending) {
			owner.sending = true;
			owner.initProgressDialog();

			owner.progressDialog.show();

			SmsManager sm = SmsManager.getDefault();

			sm.sendTextMessage(owner.phoneNumber, null, owner.smsText, owner.sentIntent, null);
		}
	}
}
