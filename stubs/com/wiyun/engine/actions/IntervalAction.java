// Stands in for the WiEngine engine: an action that lasts a fixed time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class IntervalAction extends Action {
	final float duration;
	float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node t) {
		super.start(t);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		progress(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	void progress(float p) {
		update(p);
		if (callback != null)
			callback.onUpdate(0, p);
	}

	/** Applies the effect at progress p (0..1). */
	void update(float p) {
	}
}
