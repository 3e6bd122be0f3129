// Stands in for the WiEngine engine: waits.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	protected DelayTime(float t) {
		super(t);
	}

	public static DelayTime make(float t) {
		return new DelayTime(t);
	}
}
