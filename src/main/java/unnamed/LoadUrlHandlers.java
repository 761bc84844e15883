/*
 * Map from ad-load message paths to handler objects, filled at construction.
 */
package unnamed;

import java.util.HashMap;

final class LoadUrlHandlers extends HashMap<String, Object> {
  LoadUrlHandlers() {
    put("/invalidRequest", new com.google.ads.cb());
    put("/loadAdURL", new com.google.ads.cc());
    put("/loadSdkConstants", new com.google.ads.cd());
    put("/log", new com.google.ads.ce());
  }
}
