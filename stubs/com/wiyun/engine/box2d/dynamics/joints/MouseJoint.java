// Stands in for WiEngine's Box2D binding: a mouse joint, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

import org.jbox2d.common.Vec2;

public class MouseJoint extends Joint {
	MouseJoint(org.jbox2d.dynamics.joints.Joint joint) {
		super(joint);
	}

	/** The mouse joint behind a Joint that World.createJoint made from a MouseJointDef. */
	public static MouseJoint from_2(Joint joint) {
		return (MouseJoint) joint;
	}

	public void setTarget(float x, float y) {
		((org.jbox2d.dynamics.joints.MouseJoint) b2).setTarget(new Vec2(x, y));
	}
}
