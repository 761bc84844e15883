/*
 * Map from ad interaction message paths such as /open, /close, /click and /video to handler
 * objects; its ten entries, one per path, are added at construction.
 */
package unnamed;

import java.util.HashMap;

final class OpenUrlHandlers extends HashMap<String, Object> {
  OpenUrlHandlers() {
    put("/open", new com.google.ads.cf());
    put("/canOpenURLs", new com.google.ads.bw());
    put("/close", new com.google.ads.by());
    put("/customClose", new com.google.ads.bz());
    put("/appEvent", new com.google.ads.bv());
    put("/log", new com.google.ads.ce());
    put("/click", new com.google.ads.bx());
    put("/httpTrack", new com.google.ads.ca());
    put("/touch", new com.google.ads.m());
    put("/video", new com.google.ads.n());
  }
}
