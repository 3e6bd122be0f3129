// Stands in for the WiEngine engine: a list of sprite frames.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;

import java.util.ArrayList;
import java.util.List;

public class Animation extends BaseWYObject {
	final List<SpriteFrame> frames = new ArrayList<SpriteFrame>();

	public Animation(int id) {
	}

	public void addFrame(SpriteFrame f) {
		frames.add(f);
	}

	public List<SpriteFrame> getFrames() {
		return frames;
	}
}
