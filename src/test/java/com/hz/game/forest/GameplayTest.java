package com.hz.game.forest;

import static org.junit.Assert.*;

import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	Play p = new Play();

	/** Buys the full version (billing, then the dialog's buy) and opens level n (<= 8) from its slot. */
	static String open(Play p, int n) throws Exception {
		String s = p.run("pay", "wait 3", "screen");
		ForestUtil.sel(Math.max(n, ForestUtil.gel()));
		s = p.run("tap " + Play.at(s, "onPlay"), "wait 1", "screen");
		s = p.run("tap " + Play.at(s, "box1.png"), "wait 1", "screen");
		String slot = Play.at(s, "AtlasLabel \"" + n + "\"");
		return p.run("tap " + slot, "wait 1", "dialog 1", "tap " + slot, "wait 2", "screen");
	}

	@Test // props, accelerator drag kept over fly-off and stop restarts, coins eaten, basket passes
	public void playLevel() throws Exception {
		String s = open(p, 4);
		for (String prop : new String[] { "person", "destination", "gold", "silver", "copper", "iron" })
			assertTrue(prop, s.contains(prop + ".png"));
		String person = Play.at(s, "person.png"), acc = Play.at(s, "accelerator.png");
		String moved = Play.at(p.run("drag " + acc + " 26 141", "screen"), "accelerator.png");
		assertNotEquals(acc, moved);
		s = p.run("tap " + person, "wait 1", "screen");
		assertTrue(s.contains("ball.png"));
		s = p.run("wait 3", "screen"); // thrown off the screen: restart, accelerator kept
		assertEquals(moved, Play.at(s, "accelerator.png"));
		String away = Play.at(p.run("drag " + moved + " 235 306", "screen"), "accelerator.png");
		assertNotEquals(moved, away); // dragged, so the run did restart
		p.run("tap " + person, "wait 1");
		Body ball = GameManager.getForestWorld().getProps("ball").getBody();
		ball.setLinearVelocity(WYPoint.makeZero());
		ball.setAngularVelocity(0);
		s = p.run("wait 2.5", "tap " + person, "wait 3", "screen"); // stopped: restart, thrown again
		assertEquals(away, Play.at(s, "accelerator.png"));
		assertFalse(s.contains("coin_iron.png"));
		assertTrue(s.contains("coin_gold.png"));
		assertTrue(p.run("wait 6", "screen").contains("MenuLayerPass"));
	}

	@Test // back key and menu button pause the run; resume, replay and quit work
	public void pauseMenu() throws Exception {
		String s = open(p, 1);
		s = p.run("tap " + Play.at(s, "person.png"), "wait 0.5", "back", "screen");
		String ball = Play.at(s, "ball.png");
		assertEquals(ball, Play.at(p.run("wait 1", "screen"), "ball.png"));
		s = p.run("tap " + Play.at(s, "onResumeClicked"), "wait 0.5", "screen");
		assertFalse(s.contains("MenuLayerPlay"));
		assertNotEquals(ball, Play.at(s, "ball.png"));
		s = p.run("tap " + Play.at(s, "onMenuClicked"), "screen");
		s = p.run("tap " + Play.at(s, "onReplayClicked"), "wait 0.5", "screen");
		assertFalse(s.contains("MenuLayerPlay") || s.contains("ball.png"));
		s = p.run("tap " + Play.at(s, "onMenuClicked"), "screen");
		assertTrue(p.run("tap " + Play.at(s, "onQuitClicked"), "wait 0.5", "screen").contains("LevelSelectLayer"));
	}

	@Test // no skip on level 1 without coins; level 1's 100 coins pay the skip of level 2 into level 3
	public void skip() throws Exception {
		String s = open(p, 1);
		assertFalse(s.contains("onSkipClicked"));
		s = p.run("tap " + Play.at(s, "person.png"), "wait 12", "screen");
		s = p.run("tap " + Play.at(s, "onNext"), "wait 2", "screen");
		assertEquals(100, ForestUtil.gc());
		s = p.run("tap " + Play.at(s, "onSkipClicked"), "wait 0.5", "screen");
		s = p.run("tap " + Play.at(s, "onOk"), "wait 2", "screen");
		assertEquals(0, ForestUtil.gc());
		assertEquals(3, ForestUtil.gel());
		assertTrue(s.contains("AtlasLabel \"3\""));
		assertFalse(s.contains("SkipLayer"));
	}
}
