// Stands in for WiEngine's Box2D binding: the debug renderer (this stand-in draws nothing).
package com.wiyun.engine.box2d;

public class Box2DRender {
	protected Box2DRender() {
	}

	public static Box2DRender make() {
		return new Box2DRender();
	}
}
