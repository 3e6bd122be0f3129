// Stands in for the WiEngine engine: scales a node from one scale to another.
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	final float from, to;

	protected ScaleTo(float t, float from, float to) {
		super(t);
		this.from = from;
		this.to = to;
	}

	public static ScaleTo make(float t, float from, float to) {
		return new ScaleTo(t, from, to);
	}

	@Override
	void update(float p) {
		target.setScale(from + (to - from) * p);
	}
}
