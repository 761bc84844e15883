// Stand-in for the legacy AdMob SDK's AdView, which no registry serves. It fetches no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** A banner of the given size that stays empty. */
public class AdView extends RelativeLayout {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest request) {
	}
}
