// Stands in for the WiEngine engine: rotates a node from one angle to another (degrees, clockwise).
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	final float from, to;

	protected RotateTo(float t, float from, float to) {
		super(t);
		this.from = from;
		this.to = to;
	}

	public static RotateTo make(float t, float from, float to) {
		return new RotateTo(t, from, to);
	}

	@Override
	void update(float p) {
		target.setRotation(from + (to - from) * p);
	}
}
