// Stands in for WiEngine's Box2D binding: a contact, reached from the int handle the contact callbacks pass.
package com.wiyun.engine.box2d.dynamics.contacts;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import com.wiyun.engine.box2d.dynamics.Fixture;

/**
 * Wraps a JBox2D contact. The callbacks get a handle (1, 2, ...; 0 is none) that from() turns back into
 * the wrapper; World.step forgets the handles, so they are valid until the next step.
 */
public class Contact {
	private static final ArrayList<Contact> sHandles = new ArrayList<Contact>();
	private static final IdentityHashMap<org.jbox2d.dynamics.contacts.Contact, Integer> sIds =
			new IdentityHashMap<org.jbox2d.dynamics.contacts.Contact, Integer>();

	private final org.jbox2d.dynamics.contacts.Contact b2;

	private Contact(org.jbox2d.dynamics.contacts.Contact contact) {
		b2 = contact;
	}

	/** The handle of a JBox2D contact (used by World's callbacks). */
	public static int handle(org.jbox2d.dynamics.contacts.Contact contact) {
		Integer id = sIds.get(contact);
		if (id == null) {
			sHandles.add(new Contact(contact));
			id = sHandles.size();
			sIds.put(contact, id);
		}
		return id;
	}

	/** Forgets every handle (World.step calls this before stepping). */
	public static void clearHandles() {
		sHandles.clear();
		sIds.clear();
	}

	public static Contact from(int handle) {
		return handle > 0 && handle <= sHandles.size() ? sHandles.get(handle - 1) : null;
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

	public boolean isEnabled() {
		return b2.isEnabled();
	}
}
