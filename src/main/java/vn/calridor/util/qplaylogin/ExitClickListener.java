/*
 * Finishes the login screen when any button of the dialog it is attached to is clicked.
 */
package vn.calridor.util.qplaylogin;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener
{
    final LoginScreen screen;
    
    ExitClickListener(final LoginScreen screen) {
        this.screen = screen;
    }
    
    public void onClick(final DialogInterface dialog, final int which) {
        this.screen.finish();
    }
}
