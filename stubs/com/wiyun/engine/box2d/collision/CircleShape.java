// Stands in for WiEngine's Box2D binding: a circle shape, handed on to JBox2D.
package com.wiyun.engine.box2d.collision;

public class CircleShape extends Shape {
	protected CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public static CircleShape make() {
		return new CircleShape();
	}

	public void setRadius(float radius) {
		b2.m_radius = radius;
	}
}
