package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The Class Aes256Cipher.
 */
public class Aes256Cipher extends CipherBase {

	/** The encrypt cipher. */
	Cipher encryptCipher;

	/** The decrypt cipher. */
	Cipher decryptCipher;

	/**
	 * Instantiates a new aes256 cipher.
	 * 
	 * @param passphrase
	 *            the password
	 */
	Aes256Cipher(String passphrase) {
		try {
			SecretKey key = deriveKey(passphrase);
			encryptCipher = Cipher.getInstance(key.getAlgorithm());
			decryptCipher = Cipher.getInstance(key.getAlgorithm());
			setKey(key);
		} catch (NoSuchPaddingException e) {
			// TODO: handle exception
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			// TODO: handle exception
			e.printStackTrace();
		}
	}

	/**
	 * Sets the password.
	 * 
	 * @param passphrase
	 *            the new password
	 */
	@Override
	public void setPassword(String passphrase) {
		SecretKey key = deriveKey(passphrase);
		setKey(key);
	}

	/**
	 * Sets the key.
	 * 
	 * @param key
	 *            the new key
	 */
	@Override
	public void setKey(SecretKey key) {
		try {
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (InvalidKeyException e) {
			// TODO: handle exception
			e.printStackTrace();
		}
	}

	/**
	 * Encrypt.
	 * 
	 * @param plaintext
	 *            the plaintext
	 * @return the string
	 */
	@Override
	public String encrypt(String plaintext) {
		String ciphertext = null;
		try {
			byte[] utf8 = plaintext.getBytes("UTF8");
			byte[] codetext = encryptCipher.doFinal(utf8);
			ciphertext = HexCodec.toHex(codetext);
		} catch (Exception e) {
		}
		return ciphertext;
	}

	/**
	 * Decrypt.
	 * 
	 * @param ciphertext
	 *            the codetext
	 * @return the string
	 */
	@Override
	public String decrypt(String ciphertext) {
		String plaintext = null;
		try {
			byte[] codetext = HexCodec.fromHex(ciphertext);
			byte[] utf8 = decryptCipher.doFinal(codetext);

			plaintext = new String(utf8, "UTF8");
		} catch (Exception e) {
		}
		return plaintext;
	}

	/**
	 * Derive key.
	 * 
	 * @param passphrase
	 *            the phrase
	 * @return the secret key
	 */
	@Override
	protected SecretKey deriveKey(String passphrase) {
		SecretKey key = null;

		char[] password = passphrase.toCharArray();
		String constSalt = "A long, but constant phrase that will be used each time as the salt.";
		byte[] salt = constSalt.getBytes();
		int iterationCount = 2000;
		int keyLength = 256;
		PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount,
				keyLength);

		try {
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("PBEWITHSHA256AND256BITAES-CBC-BC");
			key = keyFactory.generateSecret(keySpec);
		} catch (InvalidKeySpecException e) {
			// TODO: handle exception
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			// TODO: handle exception
			e.printStackTrace();
		}
		return key;
	}

}
