package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for the game views: Robolectric's surface gives no canvas, so this one gives a
 * screen-sized canvas to the test's thread. The views' render threads get none (their draw catches
 * that), so each frame is run by the test.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {
	private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			if (!Looper.getMainLooper().isCurrentThread()) {
				throw new IllegalStateException("frames are drawn by the test");
			}
			return new Canvas(Bitmap.createBitmap(ScreenConfig.screenWidth, ScreenConfig.screenHeight,
					Bitmap.Config.ARGB_8888));
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
