/*
 * Game-wide sound front end over MusicPlayer and SoundEffects. init starts the background loop and
 * loads seven clips into a new pool, keeping their ids. Each play method fires its clip only when
 * effectsVolume is exactly 1.0. release undoes init unless canRelease was cleared.
 */
package unnamed;

import android.app.Activity;

public class SoundController {
	public static float musicVolume = 1.0f;
	public static float effectsVolume = 1.0f;
	private static int no1SoundId = 0;
	private static int fireBossSoundId = 0;
	private static int gunshotSoundId = 0;
	private static int clickSoundId = 0;
	private static int winSoundId = 0;
	private static int loseSoundId = 0;
	private static int powerUpSoundId = 0;
	public static boolean initialized = false;
	public static boolean canRelease = true;
	public static void playNo1(){
		// For example, setEffectsVolume(0.5f) silences this and every other effect instead of
		// halving it.
		if(effectsVolume==1.0f) {
		SoundEffects.playSound(no1SoundId);
		}
	}
	public static void setMusicVolume(float volume){
		musicVolume = volume;
		MusicPlayer.setVolume(volume);
	}
	public static void init(Activity activity){
		// Repeat calls do nothing until release clears initialized.
		if(!initialized){
			musicVolume = 1.0f;
			effectsVolume = 1.0f;
			MusicPlayer.activity = activity;
			MusicPlayer.playMusic("sound/backgroundmusic.mp3");
			MusicPlayer.setVolume(musicVolume);
			SoundEffects.activity = activity;
			// The pool must exist before any loadSound call.
			SoundEffects.createPool();
			no1SoundId = SoundEffects.loadSound("sound/no1.wav");
			fireBossSoundId = SoundEffects.loadSound("sound/fireboss.mp3");
			clickSoundId = SoundEffects.loadSound("sound/click.ogg");
			winSoundId = SoundEffects.loadSound("sound/win.wav");
			loseSoundId = SoundEffects.loadSound("sound/lose.ogg");
			powerUpSoundId = SoundEffects.loadSound("sound/powerup.mp3");
			gunshotSoundId = SoundEffects.loadSound("sound/gunshot0.ogg");
			initialized = true;
		}
	}
	public static void playFireBoss(){
		if(effectsVolume==1.0f) {
			SoundEffects.playSound(fireBossSoundId);
		}	
	}
	public static void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}
	public static void playGunshot() {
		if(effectsVolume==1.0f) {
			SoundEffects.playSound(gunshotSoundId);
		}	
	}
	public static void playClick() {
		if(effectsVolume==1.0f) {
			SoundEffects.playSound(clickSoundId);
		}	
	}
	public static void playLose() {
		if(effectsVolume==1.0f) {
			SoundEffects.playSound(loseSoundId);
		}	
	}
	public static void playPowerUp() {
		if(effectsVolume==1.0f) {
			SoundEffects.playSound(powerUpSoundId);
		}	
	}
	public static void release() {
		if(canRelease && initialized) {
			initialized = false;
			MusicPlayer.stopMusic();
			SoundEffects.releaseSound(no1SoundId);
			SoundEffects.releaseSound(fireBossSoundId);
			SoundEffects.releaseSound(clickSoundId);
			SoundEffects.releaseSound(winSoundId);
			SoundEffects.releaseSound(loseSoundId);
			SoundEffects.releaseSound(powerUpSoundId);
			SoundEffects.releaseSound(gunshotSoundId);
			// Clips are unloaded before the pool is released and nulled; init must run again
			// before any play call.
			SoundEffects.pool.release();
			SoundEffects.pool = null;
			MusicPlayer.player = null;

		}
		// Runs on both paths, so clearing canRelease skips only the next release.
		canRelease = true;
	}
}
