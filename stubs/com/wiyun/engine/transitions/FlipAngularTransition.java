// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipAngularTransition extends TransitionScene {
	protected FlipAngularTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static FlipAngularTransition make(float duration, Scene inScene, boolean flag) {
		return new FlipAngularTransition(duration, inScene);
	}
}
