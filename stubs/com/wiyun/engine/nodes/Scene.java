// Stands in for the WiEngine engine: a window-sized root node.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	protected Scene() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		relative = false;
	}

	public static Scene make() {
		return new Scene();
	}
}
