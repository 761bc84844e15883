// Stand-in for the legacy AdMob SDK's value supplier, which no registry serves.
package com.google.ads.util;

/** Supplies a value. */
public interface o {
	Object b();
}
