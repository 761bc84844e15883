/*
 * Click handler for the close icon in the LARGE layout. It posts AD_DISMISSED, so the listener is
 * told and the view hides.
 */
package vn.calridor.util.ads;

import android.os.Handler;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
  final QplayAdView adView;

  CloseButtonListener(QplayAdView view) {
    adView = view;
  }

  @Override
  public void onClick(View view) {
    Handler handler = adView.handler;
    handler.sendEmptyMessage(AdViewHandler.AD_DISMISSED);
  }

}
