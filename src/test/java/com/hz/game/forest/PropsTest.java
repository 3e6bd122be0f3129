package com.hz.game.forest;

import static org.junit.Assert.*;

import com.hz.game.forest.forestprops.Ball;
import com.hz.game.forest.forestprops.ForestProps;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ContactManager handlers that GameManager.update calls, seen in levels that hold their props. */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {
	Play p = new Play();
	String s, log;

	ForestProps prop(String n) {
		return GameManager.getForestWorld().getProps(n);
	}

	Ball ball() {
		return (Ball) prop("ball");
	}

	WYPoint pos(String n) {
		return prop(n).getBody().getPosition();
	}

	float dist(String n, float x, float y) {
		return Math.abs(pos(n).x - x) + Math.abs(pos(n).y - y);
	}

	String at(String text) {
		return Play.at(Director.getInstance().dump(), text);
	}

	void play(int level) throws Exception {
		p.run("tap " + Play.at(p.level(level), "person"), "screen");
	}

	boolean till(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !c.call(); i++)
			log += s = p.run("wait 0.05", "screen");
		return c.call();
	}

	boolean until(String sound) throws Exception {
		s = log = "";
		return till(() -> s.contains("effect " + sound + "\n"));
	}

	// hitGlass: the first hit rings, the second breaks the pane and the ball goes on through it
	@Test
	public void glassBreaksOnSecondHit() throws Exception {
		play(17);
		assertTrue(until("glass") && s.contains("glass.png") && !prop("glass0").getSensorFixture().isSensor());
		assertTrue(until("glass_broken") && !log.contains("effect glass\n") && !s.contains("glass.png") && prop("glass0").getSensorFixture().isSensor());
		assertTrue(ball().getBody().getLinearVelocity().y > 0 && till(() -> GameManager.isGamePassed()));
	}

	// hitBoard, hitRubber, hitRpad, openDoor: each sounds; the paddle turns and the door swings
	@Test
	public void solidPropsSoundPaddleTurnsDoorSwings() throws Exception {
		play(20);
		assertTrue(until("board"));
		play(19);
		assertTrue(until("rubber"));
		play(18);
		float a = prop("rpad0").getBody().getAngle();
		assertTrue(until("rpad") && till(() -> Math.abs(prop("rpad0").getBody().getAngle() - a) > 0.3));
		play(21);
		String d = at("door.png");
		assertTrue(until("door") && till(() -> !d.equals(at("door.png"))));
	}

	// peltCatapult flings the ball up, transferSwirl puts it at the out point, enterSock holds it then shoots it
	@Test
	public void catapultSwirlSockMoveTheBall() throws Exception {
		play(27);
		assertTrue(until("catapult"));
		float x = pos("ball").x;
		assertTrue(till(() -> pos("ball").x > x + 2));
		play(22);
		assertTrue(until("swirl_in") && dist("ball", 1.5f, 10.65f) < 1);
		play(23);
		assertTrue(till(() -> ball().getCarrier() == prop("sock0")));
		p.run("wait 0.2");
		assertTrue(dist("ball", 0.9f, 5.59f) < 0.01 && ball().getCarrier() != null);
		assertTrue(till(() -> dist("ball", 0.9f, 5.59f) > 1) && ball().getCarrier() == null);
	}

	// carryByBeetle and carryBySpider carry the ball; a tap on the ball or the spider lets it go
	@Test
	public void beetleAndSpiderCarryUntilTapped() throws Exception {
		play(24);
		WYPoint b = pos("beetle0");
		ball().getBody().setTransform(b.x, b.y, 0);
		assertTrue(till(() -> ball().getCarrier() == prop("beetle0")));
		p.run("wait 0.2");
		assertEquals(pos("beetle0").y, pos("ball").y, 0.01);
		assertTrue(Math.abs(b.y - pos("beetle0").y) > 0.2 && pos("ball").x > pos("beetle0").x);
		p.run("tap " + at("ball.png"), "screen");
		assertTrue(p.lastScreen.contains("beetlereleaseball") && ball().getCarrier() == null);
		play(25);
		assertTrue(until("spiderball") && ball().getCarrier() == prop("spider0"));
		WYPoint q = pos("ball");
		p.run("wait 0.5");
		assertTrue(dist("ball", q.x, q.y) > 0.5 && dist("ball", pos("spider0").x - 0.5f, pos("spider0").y) < 0.1);
		p.run("tap " + at("spider.png"), "screen");
		assertTrue(p.lastScreen.contains("spiderreleaseball") && ball().getCarrier() == null);
	}

	// eatenByEaterFlower, eatenByWasp: the ball goes with the sound, then the level restarts unpassed
	@Test
	public void flowerAndWaspEatTheBallAndRestart() throws Exception {
		for (String c : new String[] { "26 eaterflower0 failed", "5 wasp0 wasp" }) {
			String[] w = c.split(" ");
			play(Integer.parseInt(w[0]));
			assertTrue(until("coin_gold"));
			WYPoint f = pos(w[1]);
			ball().getBody().setTransform(f.x, f.y, 0);
			assertTrue(c, until(w[2]) && prop("ball") == null && !s.contains("coin_gold.png"));
			s = p.run("wait 1", "screen");
			assertTrue(s, s.contains("coin_gold.png") && s.contains("person.png") && !GameManager.isGameStarted());
			assertFalse(GameManager.isGamePassed());
		}
	}
}
