package com.hz.game.forest;

import static org.junit.Assert.*;

import com.hz.game.forest.util.ForestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintTest {
	Play p = new Play();
	static final String ACC = "accelerator.png \\(\\d+,\\d+\\) rot -29"; // level 10 pushes at 0.5 rad

	String tap(String s, String text) throws Exception {
		return p.run("tap " + Play.at(s, text), "wait 0.5", "screen");
	}

	// a hint use lists the level's hints; one replays its run to the basket with its accelerator pushes, a tap lists them again,
	// back gives the level; the count is kept and a hinted level's hints are free
	@Test
	public void hintListReplaysRecordedRun() throws Exception {
		String s = tap(p.level(10), "onHintClicked");
		assertTrue(s, s.contains("HintSelectLayer") && s.contains("hint4.png") && !s.contains("onMenuClicked"));
		assertTrue(ForestUtil.ghn() == 2 && ForestUtil.isLevelHint(p.activity, 10));
		s = tap(s, "hint3.png");
		String b = Play.at(s, "ball.png");
		s = p.run("wait 6", "screen");
		assertEquals(s, 4, s.split(ACC).length - 1); // the level's two, and one turned alike at each recorded push
		String[] e = Play.at(s, "ball.png").split(" "), d = Play.at(s, "destination.png").split(" ");
		assertTrue(s, !b.equals(Play.at(s, "ball.png")) && !s.contains("HintSelectLayer")
				&& Math.hypot(Integer.parseInt(e[0]) - Integer.parseInt(d[0]), Integer.parseInt(e[1]) - Integer.parseInt(d[1])) < 40);
		s = p.run("tap 160 240", "wait 0.5", "screen");
		assertTrue(s, s.contains("HintSelectLayer") && !s.contains("ball.png") && s.split(ACC).length == 3);
		s = p.run("back", "wait 0.5", "screen");
		assertTrue(s, !s.contains("HintSelectLayer") && s.contains("onMenuClicked") && s.contains("AtlasLabel \"10\""));
		s = tap(s, "onHintClicked");
		assertTrue(s, s.contains("HintSelectLayer") && ForestUtil.ghn() == 2);
	}

	// with no hints left the hint button opens the coin shop instead
	@Test
	public void noHintsLeftOpensCoinShop() throws Exception {
		p.run("wait 3");
		ForestUtil.shn(0);
		String s = tap(p.level(11), "onHintClicked");
		assertTrue(s, s.contains("TapjoyLayer") && !s.contains("HintSelectLayer") && ForestUtil.ghn() == 0);
	}
}
