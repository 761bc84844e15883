/*
 * Callbacks that an ad view makes through its handler when the ad is dismissed or fails to load.
 */
package vn.calridor.util.ads;

public interface AdEventListener {
  void onAdDismissed();

  void onAdError(AdError error);
}
