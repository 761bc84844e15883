package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.SecretKey;

/**
 * The Class CipherBase.
 *
 * Common interface and functionality for all the ciphers used within the token
 * system.
 */
public class CipherBase {

	/** The random. */
	private SecureRandom random = new SecureRandom();

	/** The Constant HEX_DIGITS. */
	static final byte[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * New token.
	 * 
	 * @return the string
	 */
	public String newToken() {
		return randomToken();
	}

	/**
	 * Derive key.
	 * 
	 * @param phrase
	 *            the phrase
	 * @return the secret key
	 */
	protected SecretKey deriveKey(String phrase) {
		return null;
	}

	/**
	 * Random token.
	 * 
	 * @return the string
	 */
	public String randomToken() {
		return new BigInteger(130, random).toString(32);
	}

	/**
	 * Encrypt.
	 * 
	 * @param plaintext
	 *            the plaintext
	 * @return the string
	 */
	public String encrypt(String plaintext) {
		return null;
	}

	/**
	 * Decrypt.
	 * 
	 * @param codetext
	 *            the codetext
	 * @return the string
	 */
	public String decrypt(String codetext) {
		return null;
	}

	/**
	 * Sets the password.
	 * 
	 * @param passphrase
	 *            the new password
	 */
	public void setPassword(String passphrase) {
	}

	/**
	 * Sets the key.
	 * 
	 * @param key
	 *            the new key
	 */
	public void setKey(SecretKey key) {
	}

}
