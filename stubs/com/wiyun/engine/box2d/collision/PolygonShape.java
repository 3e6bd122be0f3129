// Stands in for WiEngine's Box2D binding: a polygon shape, handed on to JBox2D.
package com.wiyun.engine.box2d.collision;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	private final org.jbox2d.collision.shapes.PolygonShape mShape;

	protected PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
		mShape = (org.jbox2d.collision.shapes.PolygonShape) b2;
	}

	public static PolygonShape make() {
		return new PolygonShape();
	}

	public void setAsBox(float halfWidth, float halfHeight) {
		mShape.setAsBox(halfWidth, halfHeight);
	}

	public void setAsBox(float halfWidth, float halfHeight, float centerX, float centerY, float angle) {
		mShape.setAsBox(halfWidth, halfHeight, new Vec2(centerX, centerY), angle);
	}
}
