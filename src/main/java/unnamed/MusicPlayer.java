/*
 * One shared looping background-music player. playMusic needs activity set; it swaps in a new
 * MediaPlayer for the asset file at the stored volume, and stopMusic and setVolume act on
 * whichever player is current. An asset that cannot be opened leaves the previous player
 * unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {
	public static MediaPlayer player = null;
	public static Activity activity = null;
	public static float volume = 1.0f; 
	public static void stopMusic() {
		if (player != null) {
			player.stop();
		}
	}

	public static void setVolume(float volume) {
		if (player != null) {
			// The volume is stored only while a player exists, and a later playMusic reuses it.
			MusicPlayer.volume = volume;
			player.setVolume(volume, volume);
		}
	}
	public static void playMusic(String file) {
		AssetManager assets = activity.getAssets();
		try {
			AssetFileDescriptor descriptor = assets.openFd(file);
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setVolume(volume, volume);
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			player.setLooping(true);
			player.prepare();
			player.start();

		} catch(IOException e) {
		}
	}

}
