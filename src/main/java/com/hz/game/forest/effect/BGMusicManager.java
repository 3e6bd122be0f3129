package com.hz.game.forest.effect;

import android.content.Context;

import com.hz.game.forest.R;
import com.wiyun.engine.sound.AudioManager;

/**
 * Background music: id 0 is the menu music, ids 1 to 5 the music of the five level packs.
 */
public class BGMusicManager {
	private static final int[] MUSIC = { R.raw.gamebg, R.raw.bg0, R.raw.bg1, R.raw.bg2, R.raw.bg3, R.raw.bg4 };

	private static boolean _enabled = true;
	private static int _bgId = 0;
	/** The id whose music was last started, -1 when none. */
	private static int _playingId = -1;

	public static void init(Context ctx, boolean enabled) {
		_enabled = enabled;
	}

	public static void setBgId(int id) {
		_bgId = id;
	}

	/**
	 * Plays the current id's music, looping, or resumes it when it was only paused. Does nothing
	 * while music is off.
	 */
	public static void gameBGStart() {
		if (!_enabled)
			return;
		if (_playingId == _bgId) {
			AudioManager.resumeBackgroundMusic();
		} else {
			_playingId = _bgId;
			AudioManager.playBackgroundMusic(MUSIC[_bgId], 3, -1);
		}
	}

	public static void gameBGPause() {
		if (_playingId != -1)
			AudioManager.pauseBackgroundMusic();
	}

	public static void setbgMusicPlay(boolean b) {
		_enabled = b;
	}
}
