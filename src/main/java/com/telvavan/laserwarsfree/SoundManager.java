package com.telvavan.laserwarsfree;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * The Java sound player, used where the engine's native sound is not (useNativeSound() false),
 * and the vibrator.
 */
public class SoundManager {

	private static final int MAX_STREAMS = 8;

	static SoundPool mSoundPool;
	private static Vibrator mVibrator;

	public static void init(Context aContext) {
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public static void onResume(Context aContext) {
		mSoundPool.autoResume();
	}

	public static void onPause(Context aContext) {
		mSoundPool.autoPause();
	}

	public static void shutdown() {
		mSoundPool.release();
		mSoundPool = null;
	}

	public static void initVibrator(Context aContext) {
		mVibrator = (Vibrator) aContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
