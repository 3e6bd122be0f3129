// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class CrossFadeTransition extends TransitionScene {
	protected CrossFadeTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static CrossFadeTransition make_2(float duration, Scene inScene) {
		return new CrossFadeTransition(duration, inScene);
	}
}
