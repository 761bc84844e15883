/*
 * Wraps one reused SHA-256 digest and returns hex from HexCodec, or null when anything throws,
 * including when the digest could not be created.
 */
package unnamed;

import java.security.MessageDigest;

public class Sha256Hasher {
	private MessageDigest digest;

	Sha256Hasher() {
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (Exception e) {

		}
	}

	/**
	 * digest() also resets the digest, so this drains any pending input.
	 */
	public String finish() {
		String digestString = null;
		try {
			digestString = HexCodec.toHex(digest.digest());
		} catch (Exception e) {

		}
		return digestString;
	}

	public String hash(String plaintext) {
		String digestString = null;
		try {
			byte[] utf8 = plaintext.getBytes("UTF8");
			// Because the next line's digest() resets state, each call hashes only this string.
			digest.update(utf8);
			digestString = HexCodec.toHex(digest.digest());
		} catch (Exception e) {

		}
		return digestString;
	}
}
