// Stands in for WiEngine's Box2D binding: a fixture, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics;

import org.jbox2d.common.Vec2;

/** The one wrapper of a JBox2D fixture, kept in its user data, so it can key a HashMap. */
public class Fixture {
	/** The JBox2D fixture. */
	public final org.jbox2d.dynamics.Fixture b2;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		b2 = fixture;
		fixture.setUserData(this);
	}

	public boolean isSensor() {
		return b2.isSensor();
	}

	public void setSensor(boolean sensor) {
		b2.setSensor(sensor);
	}

	public boolean testPoint(float x, float y) {
		return b2.testPoint(new Vec2(x, y));
	}
}
