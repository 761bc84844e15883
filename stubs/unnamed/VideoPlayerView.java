// Stand-in for the legacy AdMob SDK's video player view, which no registry serves.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A video ad's player; it plays nothing. */
public class VideoPlayerView extends FrameLayout {

	public VideoPlayerView(Context context) {
		super(context);
	}

	public void sendTimeUpdate() {
	}
}
