// Stand-in for the legacy AdMob SDK's shared state, which no registry serves.
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

/** a() gives the shared state; c.a() its main-thread Handler. */
public final class br {
	private static br instance;

	public final Ref c = new Ref(new Handler(Looper.getMainLooper()));

	public static synchronized br a() {
		if (instance == null) {
			instance = new br();
		}
		return instance;
	}

	/** Holds one value. */
	public static final class Ref {
		private final Object value;

		public Ref(Object value) {
			this.value = value;
		}

		public Object a() {
			return value;
		}
	}
}
