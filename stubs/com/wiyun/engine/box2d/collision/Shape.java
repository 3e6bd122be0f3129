// Stands in for WiEngine's Box2D binding: the base of the shapes, holding the JBox2D shape.
package com.wiyun.engine.box2d.collision;

public abstract class Shape {
	/** The JBox2D shape; FixtureDef hands it on (JBox2D copies it into the fixture). */
	public final org.jbox2d.collision.shapes.Shape b2;

	protected Shape(org.jbox2d.collision.shapes.Shape shape) {
		b2 = shape;
	}
}
