/*
 * Handles the positive button. It tries the store page, which acts only when dialogType is 1, then
 * always finishes the activity, clears GameState.exiting and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class PositiveClickListener
implements DialogInterface.OnClickListener {
    private final Activity activity;
    final ExitDialog builder;

    PositiveClickListener(ExitDialog exitDialog, Activity activity) {
        this.builder = exitDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ExitDialog.openStorePage(this.activity);
        this.activity.finish();
        GameState.exiting = false;
        dialogInterface.dismiss();
    }
}
