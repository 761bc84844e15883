/*
 * Kinds of ad failure that an ad view reports through AdEventListener.onAdError.
 */
package vn.calridor.util.ads;

public enum AdError {
  NETWORK_ERROR, TIME_OUT, NO_ADS
}
