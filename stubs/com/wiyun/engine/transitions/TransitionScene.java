// Stands in for the WiEngine engine: a scene transition; the director hands over to its inner scene at once.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private final Scene inScene;

	protected TransitionScene(float duration, Scene inScene) {
		this.inScene = inScene;
	}

	/** The scene this transition leads to. */
	public Scene getInScene() {
		return inScene;
	}
}
