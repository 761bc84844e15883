/*
 * Handles the dialog's negative button. When AppConfig.dialogType is 1, it finishes the activity
 * and clears GameState.exiting; in every case it then dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.example.atools.AppConfig;

class NegativeClickListener
implements DialogInterface.OnClickListener {
    private final Activity activity;
    final ExitDialog builder;

    NegativeClickListener(ExitDialog exitDialog, Activity activity) {
        this.builder = exitDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (AppConfig.dialogType == 1) {
            this.activity.finish();
            GameState.exiting = false;
        }
        dialogInterface.dismiss();
    }
}
