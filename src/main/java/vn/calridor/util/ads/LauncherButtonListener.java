/*
 * Click handler for the launcher's button. It starts the target activity and finishes the
 * launcher.
 */
package vn.calridor.util.ads;

import android.view.View;

class LauncherButtonListener implements View.OnClickListener {
  final AdsLauncher launcher;

  LauncherButtonListener(AdsLauncher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void onClick(View v) {
    launcher.startTargetAndFinish();
  }
}
