// Stands in for the WiEngine engine: a transition (handed over at once, nothing drawn).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class JumpZoomTransition extends TransitionScene {
	protected JumpZoomTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static JumpZoomTransition make_2(float duration, Scene inScene) {
		return new JumpZoomTransition(duration, inScene);
	}
}
