/*
 * Sends messages to the Android log only while enabled is true.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
	public static boolean enabled = false;

	public static final void log(String msg, int flag) {
		if (enabled)
			Log.println(flag, "yocity", msg);
	}
}
