package com.example.atools;

/**
 * The build's settings for the game: which ad network the banner uses and how the exit dialog
 * behaves.
 */
public class AppConfig {
	/** 1 Clevernet, 2 AdMob, 3 the publisher's own Qplay banner. */
	public static int adNetwork = 3;
	/** 1 turns the exit dialog into a promotion prompt that opens promoUrl. */
	public static int dialogType = 0;
	public static String dialogMessage = "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t game kh\u00f4ng?";
	public static String promoUrl = "market://search?q=pub:calridor";
}
