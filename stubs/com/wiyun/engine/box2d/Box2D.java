// Stands in for WiEngine's Box2D binding: the node that holds a world and the meter/pixel ratio (physics by JBox2D).
package com.wiyun.engine.box2d;

import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.nodes.Node;

/**
 * A node holding one world (gravity 0 until set) and the meter/pixel ratio. The game steps the world
 * itself; nothing is drawn, so debug drawing and the renderer are accepted and ignored.
 */
public class Box2D extends Node {
	private final World mWorld = new World();
	private float mMeterPixels = 32f;

	protected Box2D() {
	}

	public static Box2D make() {
		return new Box2D();
	}

	public World getWorld() {
		return mWorld;
	}

	public void setMeterPixels(float meterPixels) {
		mMeterPixels = meterPixels;
	}

	public float meter2Pixel(float meter) {
		return meter * mMeterPixels;
	}

	public float pixel2Meter(float pixel) {
		return pixel / mMeterPixels;
	}

	public void setDebugDraw(boolean debugDraw) {
	}

	public void setBox2DRender(Box2DRender render) {
	}
}
