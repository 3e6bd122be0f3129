/*
 * Plays the game's sound effects through the engine's AudioManager behind one static on/off
 * switch. init preloads every effect the class plays and then sets the switch, while setSoundState
 * changes the same switch without loading anything. Each play method returns silently while the
 * switch is off. The ball-track and beetle sounds are also rate-limited through timestamps kept in
 * static fields, so all callers share one limit per sound.
 */
package com.hz.game.forest.effect;

import android.content.Context;

import com.hz.game.forest.R;
import com.wiyun.engine.sound.AudioManager;

public class SoundManager {

	/**
	 * Minimum gaps, in milliseconds, that playBallTrack and playBeetle enforce between the plays
	 * they accept.
	 */
	private static final long ballTrackIntervalTime = 90;
	private static final long beetleIntervalTime = 300;

	/**
	 * Shared switch checked by every play method. It starts on, so effects play even before init
	 * or setSoundState runs.
	 */
	private static boolean _isEfSoundOn = true;
	// 小球在track上走动的声音播放时间
	private static long ballTrackStartTime = 0;
	// 甲虫声音播放时间
	private static long beetleStartTime = 0;

	/**
	 * Preloads all effects before applying the caller's setting, so preloading happens even when
	 * sound starts off.
	 */
	public static void init(Context ctx, boolean isSoundOn) {
		ensureInit();
		_isEfSoundOn = isSoundOn;
	}

	public static boolean isSoundOn() {
		return _isEfSoundOn;
	}

	/**
	 * Preloads every effect the play methods use, each with the same second argument of 3. It has
	 * no guard, so it runs again on every init call, not only the first.
	 */
	private static void ensureInit() {
		AudioManager.preloadEffect(R.raw.coin_iron, 3);
		AudioManager.preloadEffect(R.raw.coin_copper, 3);
		AudioManager.preloadEffect(R.raw.coin_silver, 3);
		AudioManager.preloadEffect(R.raw.coin_gold, 3);

		AudioManager.preloadEffect(R.raw.beetlereleaseball, 3);
		AudioManager.preloadEffect(R.raw.spiderball, 3);
		AudioManager.preloadEffect(R.raw.spiderreleaseball, 3);
		AudioManager.preloadEffect(R.raw.accelerator, 3);
		AudioManager.preloadEffect(R.raw.all_coin, 3);
		AudioManager.preloadEffect(R.raw.ball_arrive, 3);
		AudioManager.preloadEffect(R.raw.ball_track, 3);
		AudioManager.preloadEffect(R.raw.beetle, 3);
		AudioManager.preloadEffect(R.raw.board, 3);
		AudioManager.preloadEffect(R.raw.button_select, 3);
		AudioManager.preloadEffect(R.raw.catapult, 3);
		AudioManager.preloadEffect(R.raw.door, 3);
		AudioManager.preloadEffect(R.raw.eaterflower, 3);
		AudioManager.preloadEffect(R.raw.failed, 3);
		AudioManager.preloadEffect(R.raw.glass, 3);
		AudioManager.preloadEffect(R.raw.glass_broken, 3);
		AudioManager.preloadEffect(R.raw.rpad, 3);
		AudioManager.preloadEffect(R.raw.rubber, 3);
		AudioManager.preloadEffect(R.raw.stamp, 3);
		AudioManager.preloadEffect(R.raw.swirl_in, 3);
		AudioManager.preloadEffect(R.raw.wasp, 3);
	}

	/**
	 * Index 0 to 3 picks iron, copper, silver and gold in that order; any other index plays
	 * nothing.
	 */
	public static void playCoin(int index) {
		if (_isEfSoundOn) {
			switch (index) {
			case 0:
				AudioManager.playEffect(R.raw.coin_iron);
				break;
			case 1:
				AudioManager.playEffect(R.raw.coin_copper);
				break;
			case 2:
				AudioManager.playEffect(R.raw.coin_silver);
				break;
			case 3:
				AudioManager.playEffect(R.raw.coin_gold);
				break;
			}
		}
	}

	public static void playAccelerator() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.accelerator);
		}
	}

	public static void playAllCoin() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.all_coin);
		}
	}

	public static void playBallArrive() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.ball_arrive);
		}
	}

	/**
	 * Drops, rather than queues, any call that comes 90 ms or less after the last accepted play.
	 * The timestamp moves only when a sound plays, so calls every 50 ms starting at t sound at t,
	 * t+100 and t+200. The start time begins at 0, so the first call always plays.
	 */
	public static void playBallTrack() {
		if (_isEfSoundOn) {
			long ct = System.currentTimeMillis();
			if (ct - ballTrackStartTime > ballTrackIntervalTime) {
				ballTrackStartTime = ct;
				AudioManager.playEffect(R.raw.ball_track);
			}
		}
	}

	/**
	 * Same throttle with a 300 ms gap. The test is strict, so a call exactly 300 ms after the last
	 * play is dropped.
	 */
	public static void playBeetle() {
		if (_isEfSoundOn) {
			long ct = System.currentTimeMillis();
			if (ct - beetleStartTime > beetleIntervalTime) {
				beetleStartTime = ct;
				AudioManager.playEffect(R.raw.beetle);
			}
		}
	}

	public static void playBoard() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.board);
		}
	}

	public static void playButtonSelect() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.button_select);
		}
	}

	public static void playCatapult() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.catapult);
		}
	}

	public static void playDoor() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.door);
		}
	}

	public static void playEaterflower() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.eaterflower);
		}
	}

	public static void playFailed() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.failed);
		}
	}

	public static void playGlass() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.glass);
		}
	}

	public static void playGlassBroken() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.glass_broken);
		}
	}

	public static void playRpad() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.rpad);
		}
	}

	public static void playRubber() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.rubber);
		}
	}

	public static void playStamp() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.stamp);
		}
	}

	public static void playSwirlIn() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.swirl_in);
		}
	}

	public static void playWasp() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.wasp);
		}
	}

	/**
	 * Flips the shared switch only; unlike init it loads nothing, and it affects all later play
	 * calls.
	 */
	public static void setSoundState(boolean state) {
		_isEfSoundOn = state;
	}

	public static void playBeetleReleaseBall() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.beetlereleaseball);
		}
	}

	public static void playSpiderBall() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.spiderball);
		}
	}

	public static void playSpiderReleaseBall() {
		if (_isEfSoundOn) {
			AudioManager.playEffect(R.raw.spiderreleaseball);
		}
	}
}
