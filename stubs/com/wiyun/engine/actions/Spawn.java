// Stands in for the WiEngine engine: runs actions together.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction {
	final IntervalAction[] actions;
	int ended;

	protected Spawn(IntervalAction[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	static float longest(IntervalAction[] actions) {
		float t = 0;
		for (IntervalAction a : actions)
			t = Math.max(t, a.duration);
		return t;
	}

	public static Spawn make(IntervalAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node t) {
		super.start(t);
		ended = 0;
		for (IntervalAction a : actions)
			a.start(t);
	}

	@Override
	void update(float p) {
		float time = p * duration;
		for (int i = 0; i < actions.length; i++) {
			IntervalAction a = actions[i];
			if ((ended & (1 << i)) != 0)
				continue;
			a.progress(a.duration <= 0 ? 1 : Math.min(1, time / a.duration));
			if (time >= a.duration) {
				ended |= 1 << i;
				a.stop();
			}
		}
	}
}
