/*
 * Handler owned by AdWebViewClient that applies load results to the ad view. On failure it stops
 * loading and hides the view. On completion it shows the view only if the ad is still enabled, so
 * an ad that was dismissed or hidden is not revealed.
 */
package vn.calridor.util.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebViewHandler extends Handler {
  /**
   * These codes belong to this handler only; its LOAD_COMPLETED shares the value 1 with
   * AdViewHandler's, but the two handlers never receive each other's messages.
   */
  public static final int LOAD_FAIL = 0;
  public static final int LOAD_COMPLETED = 1;
  final AdWebViewClient client;

  WebViewHandler(AdWebViewClient client) {
    this.client = client;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case LOAD_FAIL:
        client.adView.stopLoading();
        client.adView.setVisibility(View.GONE);
        break;
      case LOAD_COMPLETED:
        if (client.adView.isAdEnabled())
          client.adView.setVisibility(View.VISIBLE);
        break;
    }
  }
}
