/*
 * Click handler on the launcher's root layout. A background tap starts the target and finishes the
 * launcher.
 */
package vn.calridor.util.ads;

import android.view.View;

class LauncherCloseListener implements View.OnClickListener {
  final AdsLauncher launcher;

  LauncherCloseListener(AdsLauncher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void onClick(View v) {
    launcher.startTargetAndFinish();
  }
}
