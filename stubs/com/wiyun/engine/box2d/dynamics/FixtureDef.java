// Stands in for WiEngine's Box2D binding: a fixture definition, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.box2d.collision.Shape;

public class FixtureDef {
	/** The JBox2D definition. */
	public final org.jbox2d.dynamics.FixtureDef b2 = new org.jbox2d.dynamics.FixtureDef();

	protected FixtureDef() {
	}

	public static FixtureDef make() {
		return new FixtureDef();
	}

	public void setShape(Shape shape) {
		b2.shape = shape.b2;
	}

	public void setSensor(boolean sensor) {
		b2.isSensor = sensor;
	}

	public void setDensity(float density) {
		b2.density = density;
	}

	public void setFriction(float friction) {
		b2.friction = friction;
	}

	public void setRestitution(float restitution) {
		b2.restitution = restitution;
	}

	/** Nothing to free here. */
	public void destroy() {
	}
}
