/*
 * Dialog key listener that consumes only the first press of the search key, so the dialog does not
 * handle it further. Other keys and repeats pass through.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginSearchKeyListener implements DialogInterface.OnKeyListener
{
    final ConnectDbRequest request;
    
    LoginSearchKeyListener(final ConnectDbRequest request) {
        this.request = request;
    }
    
    public boolean onKey(final DialogInterface dialog, final int code, final KeyEvent evt) {
        return code == KeyEvent.KEYCODE_SEARCH && evt.getRepeatCount() == 0;
    }
}
