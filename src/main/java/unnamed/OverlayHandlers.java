/*
 * Two-entry map from overlay message paths to handler objects.
 */
package unnamed;

import java.util.HashMap;

final class OverlayHandlers extends HashMap<String, Object> {
  OverlayHandlers() {
    put("/log", new com.google.ads.ce());
    put("/setNativeActivationOverlay", new com.google.ads.l());
  }
}
