// Stands in for the WiEngine engine: rotates a node by an angle (degrees, clockwise).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {
	final float deg;
	float r0;

	protected RotateBy(float t, float deg) {
		super(t);
		this.deg = deg;
	}

	public static RotateBy make(float t, float deg) {
		return new RotateBy(t, deg);
	}

	@Override
	public void start(Node t) {
		r0 = t.getRotation();
		super.start(t);
	}

	@Override
	void update(float p) {
		target.setRotation(r0 + deg * p);
	}
}
