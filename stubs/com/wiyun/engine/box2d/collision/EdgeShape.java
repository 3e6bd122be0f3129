// Stands in for WiEngine's Box2D binding: an edge (line segment) shape, handed on to JBox2D.
package com.wiyun.engine.box2d.collision;

import org.jbox2d.common.Vec2;

public class EdgeShape extends Shape {
	protected EdgeShape() {
		super(new org.jbox2d.collision.shapes.EdgeShape());
	}

	public static EdgeShape make() {
		return new EdgeShape();
	}

	public void setEdge(float x1, float y1, float x2, float y2) {
		((org.jbox2d.collision.shapes.EdgeShape) b2).set(new Vec2(x1, y1), new Vec2(x2, y2));
	}
}
