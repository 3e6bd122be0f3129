// Stands in for the WiEngine engine: shows an animation's frames on a sprite.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;

public class Animate extends IntervalAction {
	final Animation animation;

	protected Animate(Animation animation) {
		super(total(animation));
		this.animation = animation;
	}

	static float total(Animation animation) {
		float t = 0;
		for (SpriteFrame f : animation.getFrames())
			t += f.getDuration();
		return t;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	void update(float p) {
		float time = p * duration, s = 0;
		for (SpriteFrame f : animation.getFrames()) {
			s += f.getDuration();
			if (time < s || f == animation.getFrames().get(animation.getFrames().size() - 1)) {
				((Sprite) target).setDisplayFrame(f);
				return;
			}
		}
	}
}
