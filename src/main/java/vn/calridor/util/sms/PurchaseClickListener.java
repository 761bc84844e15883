/*
 * Handles the purchase dialog's neutral and negative buttons. Each clears dialogShowing so
 * createDialog can build another dialog, then passes the owner's callbackId to the matching
 * callback if one is set. Other buttons are ignored.
 */
package vn.calridor.util.sms;

import android.content.DialogInterface;

class PurchaseClickListener implements DialogInterface.OnClickListener {
	final SmsPurchaseDialog	owner;

	PurchaseClickListener(SmsPurchaseDialog smsPurchaseDialog) {
		owner = smsPurchaseDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			owner.dialogShowing = false;

			if (owner.callback != null) {
				owner.callback.onNeutral(owner.callbackId);
			}

			break;
		case DialogInterface.BUTTON_NEGATIVE:
			owner.dialogShowing = false;

			if (owner.callback != null) {
				owner.callback.onNegative(owner.callbackId);
			}

			break;
		default:
			break;
		}
	}
}
