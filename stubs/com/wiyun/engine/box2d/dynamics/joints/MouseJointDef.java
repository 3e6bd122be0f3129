// Stands in for WiEngine's Box2D binding: a mouse joint definition, handed on to JBox2D.
package com.wiyun.engine.box2d.dynamics.joints;

public class MouseJointDef extends JointDef {
	private final org.jbox2d.dynamics.joints.MouseJointDef mDef;

	protected MouseJointDef() {
		super(new org.jbox2d.dynamics.joints.MouseJointDef());
		mDef = (org.jbox2d.dynamics.joints.MouseJointDef) b2;
	}

	public static MouseJointDef make() {
		return new MouseJointDef();
	}

	public void setTarget(float x, float y) {
		mDef.target.set(x, y);
	}

	public void setMaxForce(float maxForce) {
		mDef.maxForce = maxForce;
	}
}
