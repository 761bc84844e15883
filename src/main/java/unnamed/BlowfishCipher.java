package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Class BlowfishCipher.
 */
public class BlowfishCipher extends CipherBase {
	/** The encrypt cipher. */
	Cipher encryptCipher;

	/** The decrypt cipher. */
	Cipher decryptCipher;

	/**
	 * Instantiates a new blowfish cipher.
	 * 
	 * @param passphrase
	 *            the passphrase
	 */
	BlowfishCipher(String passphrase) {
		try {
			encryptCipher = Cipher.getInstance("Blowfish");
			decryptCipher = Cipher.getInstance("Blowfish");
			SecretKeySpec keys = new SecretKeySpec(passphrase.getBytes(),
					"Blowfish");
			encryptCipher.init(Cipher.ENCRYPT_MODE, keys);
			decryptCipher.init(Cipher.DECRYPT_MODE, keys);
		} catch (NoSuchPaddingException | NoSuchAlgorithmException
				| InvalidKeyException e) {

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

}
