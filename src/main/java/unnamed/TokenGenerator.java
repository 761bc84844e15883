/*
 * Builds a one-off token for a user. An MD5 hex key from the user ID and current time keys a
 * PBE/DES encryption of the app ID, certificate and platform wrapped in fixed padding. The result
 * is the key length, the key itself and a SHA-256 hex of that ciphertext.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenGenerator {
	private CipherBase cipher;

	private final String prefixA = "MIIBIjANBgkqhki";
	private final String prefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
	private final String fixedKey = "3482349334174a4871230945779243";
	private String mutablePrefixA = "MIIBIjANBgkqhki";
	private String mutablePrefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";

	private Sha256Hasher hasher;

	public TokenGenerator() {
		hasher = new Sha256Hasher();
	}

	public String generateToken(String appId, String appCertificate,
			String platform, String userId) {

		// Adding the current time in milliseconds makes repeated calls for one user produce
		// different keys.
		String keyStr = "" + userId + System.currentTimeMillis();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		md.update(keyStr.getBytes(), 0, keyStr.length());
		byte[] mdbytes = md.digest();
		keyStr = new String();
		for (int i = 0; i < mdbytes.length; i++) {
			int value = (int) mdbytes[i] & 0xff;
			if (value <= 0xf) {
				keyStr += "0";
			}
			keyStr += Integer.toHexString(value);
		}
		if (keyStr.length() > 90) {
			keyStr = keyStr.substring(0, 90);
		}
		if (keyStr.length() < 10) {
			keyStr += "3321343433";
		}

		// The cipher is created once with the first key, but setPassword below re-keys it on every
		// call, so finalKey alone decides the encryption.
		if (cipher == null) {
			cipher = new PbeDesCipher(keyStr);
		}

		String texter = prefixA + appId + prefixB + appCertificate + prefixA
				+ platform + prefixB + keyStr;
		String finalKey = prefixA + keyStr + prefixB + appCertificate + prefixA
				+ platform + prefixB + keyStr;
		cipher.setPassword(finalKey);
		String codeText = cipher.encrypt(texter);

		// The 16-byte MD5 written as two-digit hex is 32 characters, so the result starts with
		// "32", then the key, then the hash.
		String finalString = "" + keyStr.length() + keyStr
				+ hasher.hash(codeText);

		return finalString;
	}

}
