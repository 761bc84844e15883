/*
 * Builds one ad banner for an Activity from the network number in AppConfig.adNetwork and lays it
 * over the screen. Each create method makes that network's view and hands it to addToLayout.
 * addToLayout wraps the view in a full-screen RelativeLayout, pins it to an edge from the two
 * position strings and adds the overlay to the activity's content. Where the network needs it, the
 * create method then starts the load. The constructor does all of this, so the overlay is added as
 * soon as the object is built; adLayout keeps it so show can put it back after it has been
 * detached.
 */
package unnamed;

import android.app.Activity;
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
        // Value 1 picks createClevernet, and 2 or any value other than 1 or 3 picks createAdMob.
        // Example: adNetwork 7 takes default, while adNetwork 3 goes to the empty case below.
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
            // Empty case: control leaves the switch and reaches createQplay, which no other case
            // does because each of them returns.
            case 3: 
        }
        this.createQplay(verticalPosition, horizontalPosition);
    }

    /*
     * Vertical: "1" is top, anything else bottom.
     * Horizontal: "0" is centred, "1" left, anything else right.
     */
    private RelativeLayout addToLayout(View view, String verticalPosition, String horizontalPosition) {
        // A fresh overlay is made on every call and replaces adLayout, so show only ever tracks
        // the latest one.
        this.adLayout = new RelativeLayout(this.activity);
        // The ad keeps its own size inside the overlay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (verticalPosition.equals("1")) {
            // Both position strings must be non-null.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Example: vertical "0" with horizontal "1" pins the ad to the bottom-left corner of the
        // overlay.
        if (horizontalPosition.equals("0")) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (horizontalPosition.equals("1")) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        this.adLayout.addView(view, layoutParams);
        // The overlay covers the whole content area above what is already shown.
        this.activity.addContentView(this.adLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.adLayout;
    }

    private void createAdMob(String verticalPosition, String horizontalPosition) {
        // The view is attached to the overlay first and only then asked to load, so the request
        // starts for a view already in the content.
        AdView adView = new AdView(this.activity, AdSize.b, "YOUR_ADMOB_PUBLISHER_ID");
        this.addToLayout(adView, verticalPosition, horizontalPosition);
        adView.loadAd(new AdRequest());
    }

    private void createQplay(String verticalPosition, String horizontalPosition) {
        QplayAdView qplayAdView = new QplayAdView(this.activity);
        this.addToLayout(qplayAdView, verticalPosition, horizontalPosition);
        qplayAdView.loadAd(vn.calridor.util.ads.WidgetSize.SMALL);
    }

    private void createClevernet(String verticalPosition, String horizontalPosition) {
        // Age and gender are static settings on ClevernetView, set before the view is constructed;
        // unlike the other networks, no load call is made here.
        ClevernetView.setAge("15-30");
        ClevernetView.setGender("M");
        ClevernetView clevernetView = new ClevernetView(this.activity);
        this.addToLayout(clevernetView, verticalPosition, horizontalPosition);
    }

    /**
     * Does nothing if no layout was built or it still stands in the content. Otherwise it adds the
     * same adLayout to the activity's content again.
     */
    public void show() {
        if (this.adLayout != null && this.adLayout.getParent() == null) {
            this.activity.addContentView(this.adLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
