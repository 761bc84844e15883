/*
 * WebViewClient for an ad's WebView. A finished load goes to its own WebViewHandler, which shows
 * the view. A load error goes both to that handler, which stops and hides the view, and to the ad
 * view's AdViewHandler, which notifies the listener. Links to the ad server reload inside the
 * view; any other link opens an external viewer and dismisses the ad.
 */
package vn.calridor.util.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {

  private Handler handler = new WebViewHandler(this);

  QplayAdView adView;
  /**
   * Set on a load error so that the onPageFinished that follows a failed load does not make the
   * view visible. It is cleared when a new ad-server URL starts loading.
   */
  private boolean loadFailed;

  public AdWebViewClient(QplayAdView adView) {
    this.adView = adView;
    loadFailed = false;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    Log.w("lib", "load page finish");
    if (!loadFailed) handler.sendEmptyMessage(WebViewHandler.LOAD_COMPLETED);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Log.w("lib", "error: " + description);
    this.loadFailed = true;
    handler.sendEmptyMessage(WebViewHandler.LOAD_FAIL);
    // The AdError travels as msg.obj so that AdViewHandler can pass it to onAdError.
    Message msg = adView.handler.obtainMessage(AdViewHandler.NETWORK_ERROR,
        AdError.NETWORK_ERROR);
    adView.handler.sendMessage(msg);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // A substring match, so any URL that contains the base address is treated as an ad-server page
    // and loaded in place.
    if (url.contains("http://adserver.example/index/widget-ad")) {
      this.loadFailed = false;
      this.adView.loadUrl(url);
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      // NEW_TASK lets the activity start even when the view's context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      view.getContext().startActivity(intent);
      adView.handler.sendEmptyMessage(AdViewHandler.AD_DISMISSED);
    }
    // Returning true stops the WebView from loading the URL itself in both branches.
    return true;
  }
}
