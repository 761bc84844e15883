// Stand-in for the legacy AdMob SDK's ad content view, which no registry serves.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** The web view that shows an ad. */
public class AdContentView extends WebView {
	public AdContentView(Context context) {
		super(context);
	}
}
