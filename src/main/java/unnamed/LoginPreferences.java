/*
 * Holds login fields such as username, token, id, password, phone number and email in the
 * encrypted preference store. Each key is the package string plus a field suffix. The create
 * factory fixes the file name and level 1, so entries use the PBE/DES cipher pair. Both the cipher
 * key and the stored checksums are tied to a full hashed device ID instead of the short
 * fingerprint the base class uses.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Secure preferences holding the stored login data, keyed to the current
 * device.
 */
public class LoginPreferences extends SecurePreferences {

	/**
	 * Both this and prefsFileName are static and mutable, but the key strings below are built from
	 * basePackage when the class initialises, so changing it later does not change them.
	 */
	public static String basePackage = "vn.calridor.util.qplay";
	public static String prefsFileName = "DataLogin";

	public static String usernameKey = basePackage + ".username";
	public static String tokenKey = basePackage + ".token";
	public static String idKey = basePackage + ".id";
	public static String passwordKey = basePackage + ".password";
	public static String virtualNameKey = basePackage + ".virtual_name";
	public static String phoneNumberKey = basePackage + ".phone_number";
	public static String sngIdKey = basePackage + ".sng_id";
	public static String emailKey = basePackage + ".email";

	public LoginPreferences(Context context, String basePackage,
			String filename, int level) {
		super(context, basePackage, filename, level);
	}

	public static LoginPreferences create(Context context) {
		return new LoginPreferences(context, basePackage, prefsFileName, 1);
	}

	/**
	 * Runs from the base constructor before this subclass finishes constructing; it works because
	 * computeDeviceId only reads context, which the base constructor assigns first.
	 */
	@Override
	protected String deviceFingerprint() {
		return computeDeviceId();
	}

	@Override
	protected String computeDeviceId() {
		String devid = "35";

		devid += Build.BOARD;
		devid += Build.BRAND;
		devid += Build.CPU_ABI;
		devid += Build.DEVICE;
		devid += Build.DISPLAY;
		devid += Build.HOST;
		devid += Build.ID;
		devid += Build.MANUFACTURER;
		devid += Build.MODEL;
		devid += Build.PRODUCT;
		devid += Build.TAGS;
		devid += Build.TYPE;
		devid += Build.USER;

		// The per-device Android ID is appended after the build fields, so two identical models
		// still get different IDs.
		String android_id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		devid += android_id;

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		md.update(devid.getBytes(), 0, devid.length());
		byte[] mdbytes = md.digest();

		String pin = new String();
		// MD5 gives 16 bytes, each written as two hex digits; a byte of 10 gives "a", so the zero
		// pad makes it "0a", and after upper-casing the ID is 32 characters.
		for (int i = 0; i < mdbytes.length; i++) {
			int value = (int) mdbytes[i] & 0xff;
			if (value <= 0xf) {
				pin += "0";
			}
			pin += Integer.toHexString(value);
		}
		return pin.toUpperCase();
	}

}
