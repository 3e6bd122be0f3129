// Stands in for WiEngine's Box2D binding: a body, handed on to JBox2D (types 0 static, 1 kinematic, 2 dynamic).
package com.wiyun.engine.box2d.dynamics;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

import com.wiyun.engine.types.WYPoint;

/**
 * The one wrapper of a JBox2D body, kept in that body's user data. The game's own object lives here,
 * not in JBox2D.
 */
public class Body {
	/** The JBox2D body. */
	public final org.jbox2d.dynamics.Body b2;
	private Object mUserData;

	Body(org.jbox2d.dynamics.Body body) {
		b2 = body;
		body.setUserData(this);
	}

	private static WYPoint point(Vec2 v) {
		return WYPoint.make(v.x, v.y);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.Fixture f = b2.createFixture(def.b2);
		return f == null ? null : new Fixture(f);
	}

	public WYPoint getPosition() {
		return point(b2.getPosition());
	}

	public WYPoint getWorldCenter() {
		return point(b2.getWorldCenter());
	}

	public float getAngle() {
		return b2.getAngle();
	}

	public void setTransform(float x, float y, float angle) {
		b2.setTransform(new Vec2(x, y), angle);
	}

	public void setLinearVelocity(WYPoint v) {
		b2.setLinearVelocity(new Vec2(v.x, v.y));
	}

	public WYPoint getLinearVelocity() {
		return point(b2.getLinearVelocity());
	}

	public void setAngularVelocity(float w) {
		b2.setAngularVelocity(w);
	}

	public float getAngularVelocity() {
		return b2.getAngularVelocity();
	}

	public int getType() {
		return b2.getType().ordinal();
	}

	public void setType(int type) {
		b2.setType(BodyType.values()[type]);
	}

	public void setFixedRotation(boolean fixed) {
		b2.setFixedRotation(fixed);
	}

	public boolean isFixedRotation() {
		return b2.isFixedRotation();
	}

	public float getMass() {
		return b2.getMass();
	}

	public void setUserData(Object data) {
		mUserData = data;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setGravityScale(float scale) {
		b2.setGravityScale(scale);
	}
}
