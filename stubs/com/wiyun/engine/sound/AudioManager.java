// Stands in for the WiEngine engine: the audio manager; it plays nothing and records what it was asked to play.
package com.wiyun.engine.sound;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
	private static final List<String> played = new ArrayList<String>();

	private static synchronized void record(String what, int resId) {
		Context c = Director.getInstance().getContext();
		String name = "0x" + Integer.toHexString(resId);
		try {
			if (c != null)
				name = c.getResources().getResourceEntryName(resId);
		} catch (RuntimeException e) {
		}
		played.add(what + " " + name);
	}

	/** What was played since the last call ("effect button_select", "music gamebg", "music pause", ...). */
	public static synchronized List<String> takePlayed() {
		List<String> l = new ArrayList<String>(played);
		played.clear();
		return l;
	}

	public static void preloadEffect(int resId, int format) {
	}

	public static void playEffect(int resId) {
		record("effect", resId);
	}

	public static void playBackgroundMusic(int resId, int format, int loopCount) {
		record("music", resId);
	}

	public static synchronized void pauseBackgroundMusic() {
		played.add("music pause");
	}

	public static synchronized void resumeBackgroundMusic() {
		played.add("music resume");
	}
}
