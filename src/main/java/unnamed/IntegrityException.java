package unnamed;

// Thrown when a stored value does not match its checksum.
public class IntegrityException extends Exception {
}
