// Stands in for WiEngine's Box2D binding: a joint, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

import com.wiyun.engine.box2d.dynamics.Body;

/** The one wrapper of a JBox2D joint, kept in its user data. */
public class Joint {
	/** The JBox2D joint. */
	public final org.jbox2d.dynamics.joints.Joint b2;

	protected Joint(org.jbox2d.dynamics.joints.Joint joint) {
		b2 = joint;
		joint.setUserData(this);
	}

	/** Makes the wrapper of a joint JBox2D just created (null stays null). */
	public static Joint wrap(org.jbox2d.dynamics.joints.Joint joint) {
		if (joint == null)
			return null;
		if (joint instanceof org.jbox2d.dynamics.joints.MouseJoint)
			return new MouseJoint(joint);
		if (joint instanceof org.jbox2d.dynamics.joints.RevoluteJoint)
			return new RevoluteJoint(joint);
		return new Joint(joint);
	}
}
