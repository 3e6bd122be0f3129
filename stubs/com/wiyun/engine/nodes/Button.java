// Stands in for the WiEngine engine: a button that shows a node per state and calls its target's handler by name.
package com.wiyun.engine.nodes;

import java.lang.reflect.InvocationTargetException;

public class Button extends Node {
	final Node normal, selected, disabled;
	final Object target;
	final String handler;
	boolean pressed;

	protected Button(Node normal, Node selected, Node disabled, Object target, String handler) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.target = target;
		this.handler = handler;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			Object target, String handler) {
		return new Button(normal, selected, disabled, target, handler);
	}

	/** The node shown for the current state. */
	@Override
	Node shown() {
		if (!enabled && disabled != null)
			return disabled;
		if (pressed && selected != null)
			return selected;
		return normal;
	}

	void click() {
		try {
			target.getClass().getMethod(handler).invoke(target);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("button handler " + handler, e);
		}
	}

	@Override
	String dumpName() {
		return "button:" + handler;
	}
}
