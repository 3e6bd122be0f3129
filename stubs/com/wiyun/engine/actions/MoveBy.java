// Stands in for the WiEngine engine: moves a node by an offset.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction {
	final float dx, dy;
	float x0, y0;

	protected MoveBy(float t, float dx, float dy) {
		super(t);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float t, float dx, float dy) {
		return new MoveBy(t, dx, dy);
	}

	@Override
	public void start(Node t) {
		x0 = t.getPositionX();
		y0 = t.getPositionY();
		super.start(t);
	}

	@Override
	void update(float p) {
		target.setPosition(x0 + dx * p, y0 + dy * p);
	}
}
