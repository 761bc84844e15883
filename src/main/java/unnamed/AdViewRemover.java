/*
 * Runnable that removes one overlay view from the AdView reached through the owner's ad slot.
 */
package unnamed;

import com.google.ads.AdView;

class AdViewRemover implements Runnable {
  final AdOverlayView view;
  final AdOverlayView owner;

  AdViewRemover(AdOverlayView owner, AdOverlayView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    ((AdView) this.owner.adSlot.j.a()).removeView(this.view);
  }
}
