/*
 * Checks a token made of two ciphertexts. The key part is decrypted with the passphrase cipher,
 * and its plaintext keys a second cipher for the message part. The padded message is accepted only
 * when a SHA-256 of it, the passphrase and the message ciphertext equals appId. On success the
 * user ID between the fixed paddings is returned, and every failure returns null.
 */
package unnamed;

public class TokenVerifier {

	private final String prefixA = "MIIBIjANBgkqhki";
	private final String prefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
	private final String defaultKey = "a41230945734173482349347928743";
	private String mutablePrefixA = "MIIBIjANBgkqhki";
	private String mutablePrefixB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";

	// Used when decrypting the key part of a msg
	private String passphrase = null;

	private CipherBase cipher;
	private CipherBase keyCipher;
	private Sha256Hasher hasher;

	public TokenVerifier(ManifestConfig config) {
		if (config != null)
			passphrase = config.getUniqueId();
		// A null or empty unique ID falls back to the built-in default, so both ciphers get a
		// passphrase; trimming happens after this check.
		if (passphrase == null || passphrase.equals("")) {
			passphrase = defaultKey;
		}
		passphrase = passphrase.trim();
		cipher = new PbeDesCipher(passphrase);
		keyCipher = new PbeDesCipher(passphrase);
		hasher = new Sha256Hasher();
	}

	public String verifyToken(String msgDigest, String key, String appId) {
		String finalResult = null;
		String nofixkey = null;
		// check inputs
		if (key == null || key.equals(""))
			return null;
		if (msgDigest == null || msgDigest.equals(""))
			return null;
		if (appId == null || appId.equals(""))
			return null;

		nofixkey = keyCipher.decrypt(key);

		if (nofixkey == null || nofixkey.equals(""))
			return null;

		// Re-keys the shared cipher for each token, so verifyToken calls must not overlap on one
		// instance.
		cipher.setKey(cipher.deriveKey(nofixkey));

		finalResult = cipher.decrypt(msgDigest);

		if (finalResult == null || finalResult.equals(""))
			return null;
		// Requires more than the 46 padding characters, so an empty user ID is rejected; 49
		// characters give substring(15, 18), a 3-character ID.
		if (finalResult.length() <= (prefixA.length() + prefixB.length()))
			return null;

		String userId = finalResult.substring(prefixA.length(),
				finalResult.length() - prefixB.length());
		
		// appId here is the expected checksum, not an application name; a token only passes when
		// this hash matches it exactly.
		String checker = hasher.hash(finalResult + ":::" + passphrase + ":::"
				+ msgDigest);
		if (checker.equals(appId)) {
			return userId;
		}

		return null;
	}

}
