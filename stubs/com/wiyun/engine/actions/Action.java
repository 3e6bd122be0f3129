// Stands in for the WiEngine engine: an action run on a node by the director's frame clock.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float t);

		void onStop(int actionPointer);
	}

	Callback callback;
	protected Node target;

	public void setCallback(Callback c) {
		callback = c;
	}

	/** Engine side: the node starts running this action. */
	public void start(Node t) {
		target = t;
		if (callback != null)
			callback.onStart(0);
	}

	/** Engine side: one frame of dt seconds. */
	public abstract void step(float dt);

	/** Engine side: whether the action has finished. */
	public abstract boolean isDone();

	/** Engine side: the action finished. */
	public void stop() {
		if (callback != null)
			callback.onStop(0);
	}
}
