package vn.calridor.util.ads;

import android.view.View;

class AdViewClickListener implements View.OnClickListener {

  final QplayAdView adView;

  AdViewClickListener(QplayAdView adView) {
    this.adView = adView;
  }

  @Override
  public void onClick(View v) {
    adView.handler.sendEmptyMessage(AdViewHandler.AD_DISMISSED);
  }

}
