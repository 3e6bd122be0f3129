// Stands in for WiEngine's Box2D binding: the physics world, handed on to JBox2D (meters).
package com.wiyun.engine.box2d.dynamics;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

import com.wiyun.engine.box2d.dynamics.contacts.Contact;
import com.wiyun.engine.box2d.dynamics.joints.Joint;
import com.wiyun.engine.box2d.dynamics.joints.JointDef;
import com.wiyun.engine.types.WYPoint;

/**
 * One wrapper per JBox2D world. Bodies and joints are created and destroyed as JBox2D does it: while
 * the world is locked (inside a callback) JBox2D asserts, or with assertions off returns null / does nothing.
 */
public class World {
	/** Contact callbacks; each gets a contact handle for Contact.from (valid until the next step). */
	public interface IContactListener {
		void beginContact(int contactPointer);

		void endContact(int contactPointer);

		void preSolve(int contactPointer, int oldManifoldPointer);

		void postSolve(int contactPointer, int impulsePointer);
	}

	/** Only named by the game (TouchManager), never used. */
	public interface IQueryCallback {
	}

	/** The JBox2D world. */
	public final org.jbox2d.dynamics.World b2 = new org.jbox2d.dynamics.World(new Vec2(0, 0));

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.Body b = b2.createBody(def.b2);
		return b == null ? null : new Body(b);
	}

	public void destroyBody(Body body) {
		b2.destroyBody(body.b2);
	}

	public Joint createJoint(JointDef def) {
		return Joint.wrap(b2.createJoint(def.b2));
	}

	public void destroyJoint(Joint joint) {
		b2.destroyJoint(joint.b2);
	}

	public void setGravity(float x, float y) {
		b2.setGravity(new Vec2(x, y));
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		Contact.clearHandles();
		b2.step(timeStep, velocityIterations, positionIterations);
	}

	public void clearForces() {
		b2.clearForces();
	}

	public void setContactListener(final IContactListener listener) {
		b2.setContactListener(listener == null ? null : new ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.beginContact(Contact.handle(c));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				listener.endContact(Contact.handle(c));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold oldManifold) {
				listener.preSolve(Contact.handle(c), 0);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse impulse) {
				listener.postSolve(Contact.handle(c), 0);
			}
		});
	}
}
