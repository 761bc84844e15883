/*
 * Exposed to the ad page's JavaScript under the name AndroidWebInterface; it holds the ad view and
 * its context.
 */
package vn.calridor.util.ads;

import android.content.Context;

public class JsBridge {
  final QplayAdView adView;
  Context context;

  JsBridge(QplayAdView adView, Context context) {
    this.adView = adView;
    this.context = context;
  }
}
