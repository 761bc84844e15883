// Stand-in for the legacy AdMob SDK's overlay view, which no registry serves.
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.ads.AdView;
import com.google.ads.br;

/** A view laid over an ad; adSlot.j.a() gives the AdView it sits in. */
public class AdOverlayView extends View {
	public final Slot adSlot;

	public AdOverlayView(Context context, AdView adView) {
		super(context);
		adSlot = new Slot(adView);
	}

	/** The ad slot the overlay belongs to. */
	public static final class Slot {
		public final br.Ref j;

		Slot(AdView adView) {
			j = new br.Ref(adView);
		}
	}
}
