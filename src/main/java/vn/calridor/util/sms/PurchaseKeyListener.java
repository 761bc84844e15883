/*
 * Key listener for the sending progress dialog that consumes the first SEARCH press; repeats and
 * every other key return false.
 */
package vn.calridor.util.sms;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PurchaseKeyListener implements DialogInterface.OnKeyListener {
	final SmsPurchaseDialog	owner;

	PurchaseKeyListener(SmsPurchaseDialog smsPurchaseDialog) {
		owner = smsPurchaseDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			if (event.getRepeatCount() == 0)
				return true;
		}

		return false;
	}
}
