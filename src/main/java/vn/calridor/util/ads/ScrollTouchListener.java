/*
 * Touch listener for the ad WebView. It consumes only ACTION_MOVE, so dragging never scrolls the
 * page, while other touches such as taps still reach the WebView.
 */
package vn.calridor.util.ads;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
  final QplayAdView adView;

  ScrollTouchListener(QplayAdView adView) {
    this.adView = adView;
  }

  public boolean onTouch(View v, MotionEvent event) {
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}
