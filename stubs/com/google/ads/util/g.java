// Stand-in for the legacy AdMob SDK's logger, which no registry serves.
package com.google.ads.util;

import android.util.Log;

/** Logs to the "Ads" tag. */
public final class g {
	public static void a(String message, Throwable error) {
		Log.e("Ads", message == null ? "" : message, error);
	}

	public static void b(String message) {
		Log.e("Ads", message);
	}

	public static void d(String message) {
		Log.d("Ads", message);
	}
}
