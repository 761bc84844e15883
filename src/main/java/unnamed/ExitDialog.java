/*
 * Builds a two-button dialog whose title depends on AppConfig.dialogType and whose message is
 * AppConfig.dialogMessage; its button listeners finish the activity. The context must be an
 * Activity because it is cast. openStorePage opens AppConfig.promoUrl only when dialogType is 1,
 * and it ignores any exception from parsing the URL or starting the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.atools.AppConfig;

public class ExitDialog
extends AlertDialog.Builder {
    public ExitDialog(Context context) {
        super(context);
        Activity activity = (Activity)context;
        if (AppConfig.dialogType == 1) {
            this.setTitle("T\u1ea3i game");
        } else {
            this.setTitle("Tho\u00e1t game");
        }
        this.setMessage(AppConfig.dialogMessage);
        this.setCancelable(true);
        this.setPositiveButton("C\u00f3", new PositiveClickListener(this, activity));
        this.setNegativeButton("Kh\u00f4ng", new NegativeClickListener(this, activity));
    }

    public static void openStorePage(Activity activity) {
        if (AppConfig.dialogType == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppConfig.promoUrl));
                activity.startActivity(intent);
            }
            catch (Exception exception) {}
        }
    }
}
