// Stands in for WiEngine's Box2D binding: a revolute joint definition, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

import org.jbox2d.common.Vec2;

import com.wiyun.engine.box2d.dynamics.Body;

public class RevoluteJointDef extends JointDef {
	private final org.jbox2d.dynamics.joints.RevoluteJointDef mDef;

	protected RevoluteJointDef() {
		super(new org.jbox2d.dynamics.joints.RevoluteJointDef());
		mDef = (org.jbox2d.dynamics.joints.RevoluteJointDef) b2;
	}

	public static RevoluteJointDef make() {
		return new RevoluteJointDef();
	}

	/** Joins a and b at a world anchor (meters). */
	public void initialize(Body a, Body b, float anchorX, float anchorY) {
		mDef.initialize(a.b2, b.b2, new Vec2(anchorX, anchorY));
	}

	public void setEnableMotor(boolean enable) {
		mDef.enableMotor = enable;
	}

	public void setMaxMotorTorque(float torque) {
		mDef.maxMotorTorque = torque;
	}

	public void setEnableLimit(boolean enable) {
		mDef.enableLimit = enable;
	}

	public void setLowerAngle(float angle) {
		mDef.lowerAngle = angle;
	}

	public void setUpperAngle(float angle) {
		mDef.upperAngle = angle;
	}
}
