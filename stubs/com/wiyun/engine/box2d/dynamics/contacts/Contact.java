// Stands in for WiEngine's Box2D binding: a contact, reached from the int handle the contact callbacks pass.
package com.wiyun.engine.box2d.dynamics.contacts;

import java.util.ArrayList;

import com.wiyun.engine.box2d.dynamics.Fixture;

/**
 * Wraps a JBox2D contact. The callbacks get a handle (1, 2, ...; 0 is none) that from() turns back into
 * the contact; World.step forgets the handles, so they are valid until the next step.
 */
public class Contact {
	private static final ArrayList<org.jbox2d.dynamics.contacts.Contact> sHandles =
			new ArrayList<org.jbox2d.dynamics.contacts.Contact>();

	private final org.jbox2d.dynamics.contacts.Contact b2;

	private Contact(org.jbox2d.dynamics.contacts.Contact contact) {
		b2 = contact;
	}

	/** The handle of a JBox2D contact (used by World's callbacks). */
	public static int handle(org.jbox2d.dynamics.contacts.Contact contact) {
		int i = sHandles.indexOf(contact);
		if (i < 0) {
			sHandles.add(contact);
			i = sHandles.size() - 1;
		}
		return i + 1;
	}

	/** Forgets every handle (World.step calls this before stepping). */
	public static void clearHandles() {
		sHandles.clear();
	}

	public static Contact from(int handle) {
		return handle > 0 && handle <= sHandles.size() ? new Contact(sHandles.get(handle - 1)) : null;
	}

	public Fixture getFixtureA() {
		return (Fixture) b2.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) b2.getFixtureB().getUserData();
	}

	public void setEnabled(boolean enabled) {
		b2.setEnabled(enabled);
	}
}
