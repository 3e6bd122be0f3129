// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipXTransition extends TransitionScene {
	protected FlipXTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static FlipXTransition make(float duration, Scene inScene, boolean flag) {
		return new FlipXTransition(duration, inScene);
	}
}
