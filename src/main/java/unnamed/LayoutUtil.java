/*
 * Static UI helpers that style dialogs from app resources and scale design-space sizes to the real
 * screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cam.gh.cantaw.R;

public class LayoutUtil
{
	public static float offset = 0f;
	
	public static void styleDialog(Dialog dialog) {
		// Window features must be requested before the dialog's content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_null); 
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog;
	}

	

	public static void setViewSize(View v, int width, int height) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
        // Uses factors set by ScreenConfig.measure, so 200 becomes 400 on a 1600-wide screen.
        params.width = (int) (width * ScreenConfig.widthScale);
		params.height = (int) (height * ScreenConfig.heightScale);
	}
	
}
