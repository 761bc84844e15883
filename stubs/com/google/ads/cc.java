// Stand-in for a handler class of the legacy AdMob SDK, which no registry serves.
package com.google.ads;

/** A handler of the ad's JavaScript calls; the stand-in handles none. */
public final class cc {
}
