package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.atools.AppConfig;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import vn.clevernet.android.sdk.ClevernetView;
import vn.calridor.util.ads.QplayAdView;

public class AdBanner {
    private Activity activity = null;
    private RelativeLayout adLayout = null;

    public AdBanner(Activity activity, String verticalPosition, String horizontalPosition) {
        this.activity = activity;
        // Network choice: 1 builds a Clevernet banner and 3 a Qplay one (case 3 falls through to
        // the call after the switch). 2 and any other value build AdMob.
        switch (AppConfig.adNetwork) {
            default: {
                this.createAdMob(verticalPosition, horizontalPosition);
                return;
            }
            case 1: {
                this.createClevernet(verticalPosition, horizontalPosition);
                return;
            }
            case 2: {
                this.createAdMob(verticalPosition, horizontalPosition);
                return;
            }
            case 3: 
        }
        this.createQplay(verticalPosition, horizontalPosition);
    }

    /*
     * Vertical: "1" is top, anything else bottom.
     * Horizontal: "0" is centred, "1" left, anything else right.
     */
    private RelativeLayout addToLayout(View view, String verticalPosition, String horizontalPosition) {
        // Each call replaces adLayout with a new RelativeLayout that holds only this ad view.
        this.adLayout = new RelativeLayout((Context)this.activity);
        // -2 is WRAP_CONTENT, so the ad keeps its own size inside the overlay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (verticalPosition.equals("1")) {
            // Rule values are RelativeLayout constants: 10 ALIGN_PARENT_TOP, 12
            // ALIGN_PARENT_BOTTOM, 14 CENTER_HORIZONTAL, 9 ALIGN_PARENT_LEFT, 11
            // ALIGN_PARENT_RIGHT. Both position strings must be non-null.
            layoutParams.addRule(10);
        } else {
            layoutParams.addRule(12);
        }
        if (horizontalPosition.equals("0")) {
            layoutParams.addRule(14);
        } else if (horizontalPosition.equals("1")) {
            layoutParams.addRule(9);
        } else {
            layoutParams.addRule(11);
        }
        this.adLayout.addView(view, (ViewGroup.LayoutParams)layoutParams);
        // -1 is MATCH_PARENT, so the overlay covers the whole content area above what is already
        // shown.
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-1, -1);
        this.activity.addContentView((View)this.adLayout, layoutParams2);
        return this.adLayout;
    }

    private void createAdMob(String verticalPosition, String horizontalPosition) {
        AdView adView = new AdView((Activity)this.activity, AdSize.b, "YOUR_ADMOB_PUBLISHER_ID");
        this.addToLayout((View)adView, verticalPosition, horizontalPosition);
        adView.loadAd(new AdRequest());
    }

    private void createQplay(String verticalPosition, String horizontalPosition) {
        QplayAdView qplayAdView = new QplayAdView((Context)this.activity);
        this.addToLayout((View)qplayAdView, verticalPosition, horizontalPosition);
        if (qplayAdView != null) {
            qplayAdView.loadAd(vn.calridor.util.ads.WidgetSize.SMALL);
            return;
        }
    }

    private void createClevernet(String verticalPosition, String horizontalPosition) {
        ClevernetView.setAge("15-30");
        ClevernetView.setGender("M");
        ClevernetView clevernetView = new ClevernetView((Activity)this.activity);
        this.addToLayout((View)clevernetView, verticalPosition, horizontalPosition);
    }

    /**
     * Does nothing if no layout was built or it still stands in the content. Otherwise it adds the
     * same adLayout to the activity's content again.
     */
    public void show() {
        if (this.adLayout != null && this.adLayout.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            this.activity.addContentView((View)this.adLayout, layoutParams);
            return;
        }
    }
}
