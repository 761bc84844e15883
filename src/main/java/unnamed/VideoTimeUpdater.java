/*
 * Repeating task that sends time updates to a video view every 250 ms through a shared Handler,
 * reposting itself after each update.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

class VideoTimeUpdater implements Runnable {
  private final WeakReference<VideoPlayerView> videoViewRef;

  public VideoTimeUpdater(VideoPlayerView videoView) {
    this.videoViewRef = new WeakReference<>(videoView);
  }

  public void schedule() {
    ((Handler) com.google.ads.br.a().c.a()).postDelayed(this, 250);
  }

  @Override
  public void run() {
    // The weak reference lets the view be collected; once it is, run logs and stops reposting,
    // which ends the loop.
    VideoPlayerView videoView = this.videoViewRef.get();
    if (videoView == null) {
      com.google.ads.util.g.d("The video must be gone, so cancelling the timeupdate task.");
    } else {
      videoView.sendTimeUpdate();
      ((Handler) com.google.ads.br.a().c.a()).postDelayed(this, 250);
    }
  }
}
