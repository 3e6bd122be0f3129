// Stands in for the WiEngine engine: a window-sized layer that can take touches and the back key.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	boolean touchEnabled, keyEnabled;

	public Layer() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		relative = false;
	}

	public void setTouchEnabled(boolean b) {
		touchEnabled = b;
	}

	public void setKeyEnabled(boolean b) {
		keyEnabled = b;
	}

	public boolean wyTouchesBegan(MotionEvent e) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent e) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent e) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent e) {
		return false;
	}

	protected boolean onBackButton() {
		return false;
	}
}
