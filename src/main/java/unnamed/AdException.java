/*
 * Checked exception whose includeMessage flag decides whether its own message is appended to a
 * caller's text, as in "Load failed: timeout", and whether it becomes the cause when rethrown
 * unchecked.
 */
package unnamed;

public final class AdException extends Exception {
  public final boolean includeMessage;

  public AdException(String error, boolean includeMessage) {
    super(error);
    this.includeMessage = includeMessage;
  }

  public AdException(String error, boolean includeMessage, Throwable cause) {
    super(error, cause);
    this.includeMessage = includeMessage;
  }

  public void logError(String errorMessage) {
    com.google.ads.util.g.b(formatMessage(errorMessage));
    com.google.ads.util.g.a(null, this);
  }

  public void throwError(String errorMessage) {
    throw new RuntimeException(formatMessage(errorMessage), this.includeMessage ? this : null);
  }

  public String formatMessage(String errorMessage) {
    return this.includeMessage ? errorMessage + ": " + getMessage() : errorMessage;
  }
}
