// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class ShrinkGrowTransition extends TransitionScene {
	protected ShrinkGrowTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static ShrinkGrowTransition make_2(float duration, Scene inScene) {
		return new ShrinkGrowTransition(duration, inScene);
	}
}
