package vn.calridor.util.ads;

import android.view.MotionEvent;
import android.view.View;

class AdViewTouchListener implements View.OnTouchListener {

  final QplayAdView adView;

  AdViewTouchListener(QplayAdView adView) {
    this.adView = adView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }

}
