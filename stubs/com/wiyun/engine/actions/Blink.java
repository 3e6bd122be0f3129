// Stands in for the WiEngine engine: toggles a node's visibility a number of times; it ends visible.
package com.wiyun.engine.actions;

public class Blink extends IntervalAction {
	final int times;

	protected Blink(float t, int times) {
		super(t);
		this.times = times;
	}

	public static Blink make(float t, int times) {
		return new Blink(t, times);
	}

	@Override
	void update(float p) {
		float slice = 1f / times;
		target.setVisible(p >= 1 || p % slice > slice / 2);
	}
}
