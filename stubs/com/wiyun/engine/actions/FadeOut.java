// Stands in for the WiEngine engine: fades a node's alpha to 0.
package com.wiyun.engine.actions;

public class FadeOut extends IntervalAction {
	protected FadeOut(float t) {
		super(t);
	}

	public static FadeOut make(float t) {
		return new FadeOut(t);
	}

	@Override
	void update(float p) {
		target.setAlpha(Math.round(255 * (1 - p)));
	}
}
