// Stands in for WiEngine's Box2D binding: the base of the joint definitions, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

import com.wiyun.engine.box2d.dynamics.Body;

public abstract class JointDef {
	/** The JBox2D definition. */
	public final org.jbox2d.dynamics.joints.JointDef b2;

	protected JointDef(org.jbox2d.dynamics.joints.JointDef def) {
		b2 = def;
	}

	public void setBodyA(Body body) {
		b2.bodyA = body.b2;
	}

	public void setBodyB(Body body) {
		b2.bodyB = body.b2;
	}
}
