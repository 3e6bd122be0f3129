// Stands in for WiEngine's Box2D binding: a body definition, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics;

import org.jbox2d.dynamics.BodyType;

public class BodyDef {
	/** The JBox2D definition. */
	public final org.jbox2d.dynamics.BodyDef b2 = new org.jbox2d.dynamics.BodyDef();

	protected BodyDef() {
	}

	public static BodyDef make() {
		return new BodyDef();
	}

	/** 0 static, 1 kinematic, 2 dynamic. */
	public void setType(int type) {
		b2.type = BodyType.values()[type];
	}

	public void setPosition(float x, float y) {
		b2.position.set(x, y);
	}

	public void setAngle(float angle) {
		b2.angle = angle;
	}

	public void setBullet(boolean bullet) {
		b2.bullet = bullet;
	}

	/** Nothing to free here. */
	public void destroy() {
	}
}
