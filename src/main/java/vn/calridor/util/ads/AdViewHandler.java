/*
 * Handler that turns messages from the ad view, its web client and the click listeners into
 * AdEventListener callbacks, and hides the view. It runs on the looper of the thread that created
 * the ad view.
 */
package vn.calridor.util.ads;

import android.os.Handler;
import android.os.Message;

class AdViewHandler extends Handler {
  final QplayAdView adView;
  static final int LOAD_COMPLETED = 1;
  static final int AD_DISMISSED = 2;
  static final int NETWORK_ERROR = 3;

  AdViewHandler(QplayAdView adView) {
    this.adView = adView;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case NETWORK_ERROR:
        // msg.obj must be an AdError; every sender in this package passes AdError.NETWORK_ERROR.
        if (adView.eventListener != null)
          adView.eventListener.onAdError((AdError) msg.obj);
        // falls through to hide the view
      case LOAD_COMPLETED:
        adView.hide();
        break;
      case AD_DISMISSED:
        if (adView.eventListener != null) adView.eventListener.onAdDismissed();
        adView.hide();
        break;
    }
  }
}
