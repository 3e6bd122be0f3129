// Stands in for the WiEngine engine: runs actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	final IntervalAction[] actions;
	int begun, ended;

	protected Sequence(IntervalAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	static float total(IntervalAction[] actions) {
		float t = 0;
		for (IntervalAction a : actions)
			t += a.duration;
		return t;
	}

	public static Sequence make(IntervalAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node t) {
		super.start(t);
		begun = ended = 0;
	}

	@Override
	void update(float p) {
		float time = p * duration, s = 0;
		for (int i = 0; i < actions.length && time >= s; i++) {
			IntervalAction a = actions[i];
			float e = s + a.duration;
			if (i >= begun) {
				a.start(target);
				begun = i + 1;
			}
			if (i >= ended) {
				a.progress(a.duration <= 0 ? 1 : Math.min(1, (time - s) / a.duration));
				if (time >= e) {
					a.stop();
					ended = i + 1;
				}
			}
			s = e;
		}
	}
}
