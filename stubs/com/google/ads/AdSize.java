// Stand-in for the legacy AdMob SDK's AdSize, which no registry serves.
package com.google.ads;

/** A banner size in dips; b is the 320x50 banner. */
public final class AdSize {
	public static final AdSize b = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
