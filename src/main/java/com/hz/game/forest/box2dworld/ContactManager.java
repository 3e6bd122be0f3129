/*
 * Links Box2D contact callbacks to the game loop. During the world step, ballBeginContact and
 * ballPreContact take native contact handles, find the prop the ball touches and store it in a
 * static slot for its type, with coins kept in a queue. After the step, the getFlag methods report
 * which slots are filled. The matching handler takes the prop, clears its slot first and then acts
 * on it, in most cases only while the ball still exists. setLayerIQCAndFworld must run before any
 * callback, because every lookup goes through the stored world.
 */
package com.hz.game.forest.box2dworld;

import com.hz.game.forest.B2Layer;
import com.hz.game.forest.GameManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.forestprops.Accelerator;
import com.hz.game.forest.forestprops.Ball;
import com.hz.game.forest.forestprops.Beetle;
import com.hz.game.forest.forestprops.Catapult;
import com.hz.game.forest.forestprops.Coin;
import com.hz.game.forest.forestprops.Door;
import com.hz.game.forest.forestprops.EaterFlower;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.forestprops.Glass;
import com.hz.game.forest.forestprops.Board;
import com.hz.game.forest.forestprops.Rpad;
import com.hz.game.forest.forestprops.Rubber;
import com.hz.game.forest.forestprops.Sock;
import com.hz.game.forest.forestprops.Spider;
import com.hz.game.forest.forestprops.Swirl;
import com.hz.game.forest.forestprops.Wasp;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.box2d.dynamics.contacts.Contact;

import java.util.LinkedList;

/**
 * Contacts of the ball, turned into flags during the world step; GameManager.update reads the
 * flags after the step and calls the handlers, which change the world and clear their flag.
 * Each flag remembers the prop that raised it.
 */
public class ContactManager {
	/**
	 * Used only by eatCoin, to show the new score text.
	 */
	static B2Layer _gameLayer;
	static ForestWorld _fworld;

	/**
	 * One slot per prop type: a later contact of the same type before the handler runs overwrites
	 * the earlier prop, so only the last one is handled.
	 */
	static ForestProps _destination, _eaterFlower, _wasp, _accelerator, _glass, _board, _rpad,
			_catapult, _swirl, _sock, _door, _rubber, _beetle, _spider;
	// 同一步内可能碰到多个金币
	static LinkedList<Coin> _coins = new LinkedList<Coin>();

	/**
	 * Registers the listener on this level's world, then empties every slot so that no prop from
	 * the previous level is handled in the new one.
	 */
	public static void setLayerIQCAndFworld(B2Layer layer, World.IContactListener listener, ForestWorld fworld) {
		_gameLayer = layer;
		_fworld = fworld;
		_fworld.mWorld.setContactListener(listener);
		resetFlags();
	}

	public static void resetFlags() {
		_destination = _eaterFlower = _wasp = _accelerator = _glass = _board = _rpad = null;
		_catapult = _swirl = _sock = _door = _rubber = _beetle = _spider = null;
		_coins.clear();
	}

	/**
	 * Returns the prop the ball touches in this contact, or null.
	 */
	private static ForestProps otherOfBall(Contact c) {
		// Looked up by name on every call, so once the ball is removed every contact yields null
		// and nothing is recorded.
		ForestProps ball = _fworld.getProps("ball");
		if (ball == null || c == null)
			return null;
		Fixture fa = c.getFixtureA();
		Fixture fb = c.getFixtureB();
		Fixture other;
		// A contact may hold the ball's fixture on either side, so both are checked; contacts that
		// do not involve the ball's fixture, such as prop against prop, are ignored.
		if (fa == ball.getSensorFixture())
			other = fb;
		else if (fb == ball.getSensorFixture())
			other = fa;
		else
			return null;
		// Maps the other fixture back to its prop; a null result is treated by both callers as no
		// contact.
		return _fworld.getProps(other);
	}

	public static void ballBeginContact(int handle) {
		ForestProps fp = otherOfBall(Contact.from(handle));
		if (fp == null)
			return;
		// Types without a case fall to default and raise no flag.
		switch (fp.getType()) {
		case destination: _destination = fp; break;
		case eaterflower: _eaterFlower = fp; break;
		case wasp: _wasp = fp; break;
		case coin:
			// A coin that is already eaten or already queued is skipped, so a coin touched twice
			// before eatCoin runs is still eaten only once.
			if (!((Coin) fp).isEaten() && !_coins.contains(fp))
				_coins.add((Coin) fp);
			break;
		case accelerator: _accelerator = fp; break;
		case glass: _glass = fp; break;
		case board: _board = fp; break;
		case rpad: _rpad = fp; break;
		case catapult: _catapult = fp; break;
		case swirl: _swirl = fp; break;
		case sock: _sock = fp; break;
		case door: _door = fp; break;
		case rubber: _rubber = fp; break;
		case beetle: _beetle = fp; break;
		case spider: _spider = fp; break;
		default: break;
		}
	}

	/**
	 * A carried ball passes through everything: its solid contacts are disabled.
	 */
	public static void ballPreContact(int handle) {
		// Box2D re-enables contacts every step, so this runs again for each touching contact while
		// the carrier holds the ball.
		Contact c = Contact.from(handle);
		ForestProps fp = otherOfBall(c);
		if (fp == null)
			return;
		// While a beetle or spider holds the ball, its collisions with every prop are switched
		// off, so it rides through planks and glass.
		if (getBall().getCarrier() != null)
			c.setEnabled(false);
	}

	private static Ball getBall() {
		return (Ball) _fworld.getProps("ball");
	}

	public static boolean getFlagDestination() { return _destination != null; }
	public static boolean getFlagEaterFlower() { return _eaterFlower != null; }
	public static boolean getFlagWasp() { return _wasp != null; }
	public static boolean getFlagCoin() { return !_coins.isEmpty(); }
	public static boolean getFlagAccelerator() { return _accelerator != null; }
	public static boolean getFlagGlass() { return _glass != null; }
	public static boolean getFlagBoard() { return _board != null; }
	public static boolean getFlagRpad() { return _rpad != null; }
	public static boolean getFlagCatapult() { return _catapult != null; }
	public static boolean getFlagSwirl() { return _swirl != null; }
	public static boolean getFlagSock() { return _sock != null; }
	public static boolean getFlagDoor() { return _door != null; }
	public static boolean getFlagRubber() { return _rubber != null; }
	public static boolean getFlagBeetle() { return _beetle != null; }
	public static boolean getFlagSpider() { return _spider != null; }

	// 到达篮子: 过关
	public static boolean reachDestination() {
		// The slot is cleared even when the ball is already gone, in which case the call returns
		// false.
		_destination = null;
		if (getBall() == null)
			return false;
		SoundManager.playBallArrive();
		// Removing the ball stops any further contacts before the pass process is marked in
		// GameManager.
		_fworld.removeProps("ball");
		GameManager.setGamePassProcess(true);
		return true;
	}

	// 吃金币: 返回金币的掩码位, 已吃过返回0
	public static int eatCoin() {
		// Takes one coin per call, so callers repeat while getFlagCoin() is true; two coins
		// touched in one step need two calls, each returning that coin's bit.
		Coin c = _coins.poll();
		if (c == null || c.isEaten() || getBall() == null)
			return 0;
		// The ball's position is recorded before eating, so a replay can match the coin where the
		// ball was.
		TrackBall.addCoinPoint(getBall().getBody().getPosition(), c.getKindName());
		int bit = c.eat();
		// Only the shown text is set here: with a level score of 200 and a coin value of 50 it
		// shows "250".
		_gameLayer.setScore(String.valueOf(GameManager.getForestLevel().getScore() + c.getValue()));
		return bit;
	}

	public static void accelerateBall() {
		// Each handler reads and clears its slot before checking the ball, and must be called only
		// while its flag is set, since otherwise the cast prop is null.
		Accelerator a = (Accelerator) _accelerator;
		_accelerator = null;
		Ball ball = getBall();
		if (ball == null)
			return;
		a.accelerate(ball);
		// Stores the push point with the accelerator's angle, so the replay can draw it turned the
		// same way.
		TrackBall.addAcceleratedPoint(ball.getBody().getPosition(), a.getRad());
	}

	public static void eatenByWasp() {
		Wasp w = (Wasp) _wasp;
		_wasp = null;
		// The wasp and the flower act only while the ball exists; their slot is cleared either
		// way.
		if (getBall() != null)
			w.ReachWasp();
	}

	public static void eatenByEaterFlower() {
		EaterFlower f = (EaterFlower) _eaterFlower;
		_eaterFlower = null;
		if (getBall() != null)
			f.eatBall();
	}

	public static void hitGlass() {
		// Glass, board, rpad, door and rubber react without needing the ball.
		Glass g = (Glass) _glass;
		_glass = null;
		g.hit();
	}

	public static void hitBoard() {
		Board b = (Board) _board;
		_board = null;
		b.hit();
	}

	public static void hitRpad() {
		Rpad r = (Rpad) _rpad;
		_rpad = null;
		r.hit();
	}

	public static void peltCatapult() {
		Catapult c = (Catapult) _catapult;
		_catapult = null;
		Ball ball = getBall();
		if (ball != null)
			c.pelt(ball);
	}

	public static void transferSwirl() {
		Swirl s = (Swirl) _swirl;
		_swirl = null;
		Ball ball = getBall();
		if (ball != null)
			s.transfer(ball);
	}

	public static void enterSock() {
		Sock s = (Sock) _sock;
		_sock = null;
		Ball ball = getBall();
		if (ball != null)
			s.enter(ball);
	}

	public static void openDoor() {
		Door d = (Door) _door;
		_door = null;
		d.open();
	}

	public static void hitRubber() {
		Rubber r = (Rubber) _rubber;
		_rubber = null;
		r.hit();
	}

	public static void carryByBeetle() {
		// Beetle.carry goes through takeBall, which refuses when a ball is already held, one was
		// just let go, or another carrier holds it.
		Beetle b = (Beetle) _beetle;
		_beetle = null;
		Ball ball = getBall();
		if (ball != null)
			b.carry(ball);
	}

	public static void carryBySpider() {
		Spider s = (Spider) _spider;
		_spider = null;
		Ball ball = getBall();
		if (ball != null)
			s.carry(ball);
	}
}
