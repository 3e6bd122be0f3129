// Stands in for the WiEngine engine: repeats an action until stopped.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	final IntervalAction inner;

	protected RepeatForever(IntervalAction inner) {
		this.inner = inner;
	}

	public static RepeatForever make(IntervalAction inner) {
		return new RepeatForever(inner);
	}

	@Override
	public void start(Node t) {
		super.start(t);
		inner.start(t);
	}

	@Override
	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone()) {
			float over = inner.duration > 0 ? (inner.elapsed - inner.duration) % inner.duration : 0;
			inner.stop();
			inner.start(target);
			inner.elapsed = over;
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
