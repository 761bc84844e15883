/*
 * Converts bytes to hexadecimal text with two characters per byte, and fromHex turns such text
 * back into the same bytes.
 */
package unnamed;

/** Lower-case hexadecimal text for the ciphers and the hasher. */
public class HexCodec {

	public static String toHex(byte[] bytes) {
		StringBuilder text = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking after the shift drops sign extension, so byte -1 gives index 15 for both
			// characters and yields "ff" rather than a negative index.
			text.append((char) CipherBase.HEX_DIGITS[(b >> 4) & 0xf]);
			text.append((char) CipherBase.HEX_DIGITS[b & 0xf]);
		}
		return text.toString();
	}

	public static byte[] fromHex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Odd-length text leaves its last character unread, and a pair that is not hex throws
			// NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
