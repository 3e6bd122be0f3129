// Stands in for the WiEngine engine: a method "name(float)" of a target, called with the frame delta.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		String name = selector.substring(0, selector.indexOf('(') < 0 ? selector.length() : selector.indexOf('('));
		Method m = null;
		for (Class<?> c = target.getClass(); c != null && m == null; c = c.getSuperclass()) {
			try {
				m = c.getDeclaredMethod(name, float.class);
			} catch (NoSuchMethodException e) {
			}
		}
		if (m == null)
			throw new RuntimeException("no method " + name + "(float) in " + target.getClass());
		m.setAccessible(true);
		method = m;
	}

	/** Engine side: calls the method with the delta in seconds. */
	public void invoke(float delta) {
		try {
			method.invoke(target, delta);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
