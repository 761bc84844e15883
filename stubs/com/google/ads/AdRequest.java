// Stand-in for the legacy AdMob SDK's AdRequest, which no registry serves.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
}
