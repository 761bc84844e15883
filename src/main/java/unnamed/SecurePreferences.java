/*
 * Stores string, int and boolean preferences encrypted, each under its own random token. A write
 * encrypts the token with phraseCipher, which is keyed by the device fingerprint, and encrypts the
 * padded value with cipher, re-keyed from that token. It saves the token, the value and a SHA-256
 * checksum both to a properties file on external storage and to SharedPreferences. A read prefers
 * a complete properties entry and otherwise uses SharedPreferences, re-checking the checksum.
 * Because cipher's key is replaced on every read and write, each call re-keys it before use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public class SecurePreferences {
	protected Context context;
	private String prefsName;
	private int mode;
	/**
	 * Re-keyed per entry from its token; phraseCipher keeps the device-derived key.
	 */
	private CipherBase cipher;
	private CipherBase phraseCipher;
	private Sha256Hasher digest;
	private String packageName = null;

	/**
	 * These fixed paddings wrap every stored value; together they are 46 characters (15 + 31).
	 */
	private final String prefixA = "MIIBIjANBgkqhki";
	private final String prefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
	private String mutablePrefixA = "MIIBIjANBgkqhki";
	private String mutablePrefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";

	private Properties props;
	private File file;

	public SecurePreferences(Context context, String packageName,
			String filename, int level) {
		this.context = context;
		prefsName = filename;
		mode = level;
		this.packageName = packageName;
		// context is assigned first because subclass overrides of deviceFingerprint read it during
		// construction.
		String deviceKey = deviceFingerprint();
		initCipher(deviceKey);

		load();
	}

	public void putInt(String key, int value) {
		putString(key, "" + value);
	}

	/**
	 * When no encrypted value is found and no token exists for the key, this falls back to an int
	 * stored directly in the plain preferences file; if a token exists but decryption fails,
	 * defaultValue is returned.
	 */
	public int getInt(String key, int defaultValue) throws IntegrityException {
		String v = getString2(key, null);
		if (v == null) {
			SharedPreferences preferences = context.getSharedPreferences(
					prefsName + "::key", Context.MODE_PRIVATE);
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			String phrase = preferences.getString(key, null);
			if (phrase == null) {
				return prefs.getInt(key, defaultValue);
			}
		} else {
			return Integer.parseInt(v);
		}
		return defaultValue;
	}

	public void putBoolean(String key, boolean value) {
		putString(key, value ? "true" : "false");
	}

	public boolean getBoolean(String key, boolean defaultValue)
			throws IntegrityException {
		String v = getString2(key, null);
		// Only the exact string "true" yields true; any other stored text yields false.
		if (v != null)
			return (v.equals("true"));
		return defaultValue;
	}

	// Reads from the properties file on external storage when it holds a
	// complete entry, otherwise from the shared preferences.
	public String getString2(String key, String defaultValue)
			throws IntegrityException {

		SharedPreferences preferences = context.getSharedPreferences(prefsName
				+ "::key", Context.MODE_PRIVATE);
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		// Calling digest() resets the shared hasher, so input left over from an earlier call
		// cannot leak into this checksum.
		digest.finish();
		// The file is reloaded on every read, so changes made on external storage since
		// construction are picked up.
		load();
		String phrase = null;
		String valueEnc = null;
		String valuePlain = null;
		String digest1a = null;
		String digest2 = null;

		if (props != null) {


			if ((phrase = (String) props.get(key + "::phrase")) != null)
				phrase = phraseCipher.decrypt(phrase);
			valueEnc = (String) props.get(key);
			digest1a = (String) props.get(key + "::sum");

			// All three of token, value and sum must be present; a partial file entry falls
			// through to SharedPreferences instead of failing.
			if (phrase != null && valueEnc != null && digest1a != null) {

				cipher.setKey(cipher.deriveKey(phrase));
				valuePlain = cipher.decrypt(valueEnc);

				// Anything shorter than the 46 padding characters is treated as missing rather
				// than as tampered.
				if (valuePlain == null
						|| valuePlain.length() < (prefixA.length() + prefixB
								.length())) {
					return defaultValue;
				}

				// The checksum covers the padded plaintext.
				digest2 = digest
						.hash(valuePlain + ":::" + deviceFingerprint() + ":::"
								+ valueEnc);

				// For a stored "abc", the plaintext is 49 characters and substring(15, 18)
				// recovers "abc".
				valuePlain = valuePlain.substring(prefixA.length(),
						valuePlain.length() - prefixB.length());

				if (digest2 != null && digest2.equals(digest1a)) {

					return valuePlain;
				} else {

					throw new IntegrityException();
				}
			}
		}

		// SharedPrefs
		String valueEnc2;
		String digest1b;

		String phrase2 = preferences.getString(key, null);

		// A missing token means the key was never written to SharedPreferences, so the default is
		// returned without touching the value file.
		if (phrase2 != null)
			phrase2 = phraseCipher.decrypt(phrase2);
		else
			return defaultValue;
		if (phrase2 != null) {
			valueEnc2 = prefs.getString(key, null);

			if (valueEnc2 != null) {
				cipher.setKey(cipher.deriveKey(phrase2));
				valuePlain = cipher.decrypt(valueEnc2);

				if (valuePlain != null
						&& valuePlain.length() >= (prefixA.length() + prefixB
								.length())) {
					digest2 = digest
							.hash(valuePlain + ":::" + deviceFingerprint()
									+ ":::" + valueEnc2);
					valuePlain = valuePlain.substring(prefixA.length(),
							valuePlain.length() - prefixB.length());
					// The checksum is compared only after the value has decrypted to a long enough
					// string; a mismatch throws instead of returning the default.
					digest1b = prefs.getString(key + "::sum", defaultValue);

					if (digest2 != null && digest2.equals(digest1b)) {

						return valuePlain;
					} else {

						throw new IntegrityException();
					}
				}
			}
		}

		return defaultValue;
	}

	public void putString(String key, String value) {
		// A fresh random token per write means equal values stored twice give different
		// ciphertexts.
		String token = cipher.newToken();
		String tokenEnc = phraseCipher.encrypt(token);
		cipher.setKey(cipher.deriveKey(token));
		String plaintext = prefixA + value + prefixB;
		String valueEnc = cipher.encrypt(plaintext);
		// The checksum ties the padded plaintext to this device's fingerprint and to the exact
		// ciphertext, so moving the value to another device or key fails verification.
		String digest1 = digest.hash(plaintext + ":::" + deviceFingerprint()
				+ ":::" + valueEnc);

		// props is null when external storage is not writable or the file failed to load; then
		// only SharedPreferences is written.
		if (props != null) {
			try {
				props.setProperty(key + "::phrase", tokenEnc);
				props.setProperty(key, valueEnc);
				props.setProperty(key + "::sum", digest1);
				FileOutputStream out = new FileOutputStream(file);
				props.save(out, null);
				out.close();

			} catch (Exception e) {

			}
		}

		// SharedPreferences is always written, even after a file write throws, so it serves as the
		// fallback copy.
		storeEntry(key, tokenEnc, valueEnc, digest1);
	}

	public void remove(String key) {
		
		if (props != null) {
			try {
				props.remove(key + "::phrase");
				props.remove(key);
				props.remove(key + "::sum");
				FileOutputStream out = new FileOutputStream(file);
				props.save(out, null);
				out.close();

			} catch (Exception e) {

			}
		}
		
		SharedPreferences preferences = context.getSharedPreferences(prefsName
				+ "::key", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = preferences.edit();
		editor1.remove(key);
		SharedPreferences preferences2 = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = preferences2.edit();
		editor2.remove(key);
		editor2.remove(key + "::sum");
		// The token store and the value store commit separately, so the two writes are not atomic
		// with each other.
		editor1.commit();
		editor2.commit();

	}

	/**
	 * Uses the full build strings and Android ID, hashed with MD5, instead of the short
	 * length-based fingerprint below; subclasses switch to it by overriding deviceFingerprint.
	 */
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
		for (int i = 0; i < mdbytes.length; i++) {
			int value = (int) mdbytes[i] & 0xff;
			if (value <= 0xf) {
				pin += "0";
			}
			pin += Integer.toHexString(value);
		}
		return pin.toUpperCase();
	}

	/**
	 * Yields "35" plus the last digit of each of 13 build-field lengths, for 15 characters in all;
	 * a 12-character MODEL adds "2".
	 */
	protected String deviceFingerprint() {
		String devid = "35";
		devid += Build.BOARD.length() % 10;
		devid += Build.BRAND.length() % 10;
		devid += Build.CPU_ABI.length() % 10;
		devid += Build.DEVICE.length() % 10;
		devid += Build.DISPLAY.length() % 10;
		devid += Build.HOST.length() % 10;
		devid += Build.ID.length() % 10;
		devid += Build.MANUFACTURER.length() % 10;
		devid += Build.MODEL.length() % 10;
		devid += Build.PRODUCT.length() % 10;
		devid += Build.TAGS.length() % 10;
		devid += Build.TYPE.length() % 10;
		devid += Build.USER.length() % 10;
		return devid;
	}

	// Level 1: PBE/DES, 2: AES-256, 3: Blowfish.
	protected void initCipher(String key) {
		// Both ciphers start with the same device key; for any level other than 1, 2 or 3 neither
		// is created.
		switch (mode) {
			case 1:
				cipher = new PbeDesCipher(key);
				phraseCipher = new PbeDesCipher(key);
				break;
			case 2:
				cipher = new Aes256Cipher(key);
				phraseCipher = new Aes256Cipher(key);
				break;
			case 3:
				cipher = new BlowfishCipher(key);
				phraseCipher = new BlowfishCipher(key);
				break;
			default:
				break;
		}
		// One hasher is shared by all reads and writes of this instance.
		digest = new Sha256Hasher();

	}

	/**
	 * The encrypted token goes to a separate file named prefsName plus "::key", while the value
	 * and its sum share the main file.
	 */
	private void storeEntry(String key, String tokenEnc, String valueEnc,
			String digest) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName
				+ "::key", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = preferences.edit();
		editor1.putString(key, tokenEnc);
		SharedPreferences preferences2 = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = preferences2.edit();
		editor2.putString(key, valueEnc);
		editor2.putString(key + "::sum", digest);
		editor1.commit();
		editor2.commit();
	}

	private boolean isExternalWritable() {
		boolean result;
		File path = Environment.getExternalStorageDirectory();
		if (!path.exists() || !path.canWrite()) {
			result = false;
		} else
			result = true;

		return result;

	}

	private File propertiesFile() {

		File external = Environment.getExternalStorageDirectory();

		// The file lives under external storage at data/<packageName>/<prefsName>.properties.
		return new File(external + "/data/" + packageName + "/" + prefsName
				+ ".properties");
	}

	public void load() {
		if (isExternalWritable()) { // Storage support is ok.
			file = propertiesFile();
			if (!file.exists()) {
				try {
					file.getParentFile().mkdirs();
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					// If the file cannot be created, props keeps its previous value and file
					// points at the missing path.
					return;
				}
			}
			if (file.exists()) {
				props = new Properties();
				try (FileInputStream in = new FileInputStream(file)) {
					props.load(in); // load
				} catch (Exception e) {
					// A read failure disables the file store until the next successful load.
					props = null;
				}
			}
		}
	}

}
