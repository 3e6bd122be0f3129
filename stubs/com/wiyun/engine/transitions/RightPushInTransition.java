// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RightPushInTransition extends TransitionScene {
	protected RightPushInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static RightPushInTransition make_2(float duration, Scene inScene) {
		return new RightPushInTransition(duration, inScene);
	}
}
