// Stands in for the WiEngine engine: moves a node from one point to another.
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	final float x1, y1, x2, y2;

	protected MoveTo(float t, float x1, float y1, float x2, float y2) {
		super(t);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public static MoveTo make(float t, float x1, float y1, float x2, float y2) {
		return new MoveTo(t, x1, y1, x2, y2);
	}

	@Override
	void update(float p) {
		target.setPosition(x1 + (x2 - x1) * p, y1 + (y2 - y1) * p);
	}
}
