// Stands in for the WiEngine engine: fades a node's alpha to 255.
package com.wiyun.engine.actions;

public class FadeIn extends IntervalAction {
	protected FadeIn(float t) {
		super(t);
	}

	public static FadeIn make(float t) {
		return new FadeIn(t);
	}

	@Override
	void update(float p) {
		target.setAlpha(Math.round(255 * p));
	}
}
