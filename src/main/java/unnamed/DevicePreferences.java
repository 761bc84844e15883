package unnamed;

import android.content.Context;

/**
 * Used for preferences specific to the current device. This ensures that a
 * preference or piece of data is used only on the device it is set on. For
 * example, is a user has more than one device.
 * 
 *
 */
public class DevicePreferences extends SecurePreferences {

	public DevicePreferences(Context context, String basePackage,
			String filename, int level) {
		super(context, basePackage, filename, level);
	}

	@Override
	protected String deviceFingerprint() {
		return computeDeviceId();
	}
}
