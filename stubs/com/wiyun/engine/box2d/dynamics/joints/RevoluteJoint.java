// Stands in for WiEngine's Box2D binding: a revolute joint, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

public class RevoluteJoint extends Joint {
	private final org.jbox2d.dynamics.joints.RevoluteJoint mJoint;

	RevoluteJoint(org.jbox2d.dynamics.joints.Joint joint) {
		super(joint);
		mJoint = (org.jbox2d.dynamics.joints.RevoluteJoint) joint;
	}

	/** The revolute joint behind a Joint that World.createJoint made from a RevoluteJointDef. */
	public static RevoluteJoint from(Joint joint) {
		return (RevoluteJoint) joint;
	}

	public void setMotorSpeed(float speed) {
		mJoint.setMotorSpeed(speed);
	}

	public float getJointAngle() {
		return mJoint.getJointAngle();
	}

	public void enableMotor(boolean enable) {
		mJoint.enableMotor(enable);
	}
}
