/*
 * Static wrapper around one shared SoundPool for short asset clips. activity must be set and
 * createPool run before loadSound, which returns the pool's clip id, or 0 when the asset cannot be
 * opened. playSound and releaseSound act on those ids.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundEffects {
	public static Activity activity = null;
    public static SoundPool pool = null;
	public static int loadSound(String file) {
		AssetManager assets = activity.getAssets();
		int id = 0;
		try {
			AssetFileDescriptor descriptor = assets.openFd(file);
			id = SoundEffects.pool.load(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength(), 1);
			descriptor.close();
		} catch(IOException e) {
		}
		return id;
	}
	public static void createPool() {
		// Up to 8 streams play at once.
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}
	public static void playSound(int id) {
		pool.play(id, 1f, 1f, 0, 0, 1f);
	}
	public static void releaseSound(int id) {
		pool.unload(id);
	}
}
