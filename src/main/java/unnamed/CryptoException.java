/*
 * Checked exception carrying an optional message for cryptographic failures.
 */
package unnamed;

public class CryptoException extends Exception {

	public CryptoException() {
		super();
	}

	public CryptoException(String message) {
		super(message);
	}
}
