package unnamed;

/** Base of the library's panels. */
public class BasePanel {
}
