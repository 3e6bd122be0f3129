package com.hz.game.forest;

import static org.junit.Assert.*;

import android.content.Context;

import com.hz.game.forest.util.ForestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {
	Play p = new Play();
	Context ctx = RuntimeEnvironment.getApplication();
	static final String NEXT = "drag 160 300 160 100", PREV = "drag 160 100 160 400";

	String packs() throws Exception {
		String s = p.run("wait 3", "screen");
		return p.run("tap " + Play.at(s, "button:onPlay"), "wait 1", "screen");
	}

	String tap(String s, String text) throws Exception {
		return p.run("tap " + Play.at(s, text), "wait 1", "screen");
	}

	// pack 1 open, packs 2-5 greyed with lock and price, a locked pack ignores taps, pack 1 opens its levels
	@Test
	public void packsShowLocksAndOpen() throws Exception {
		String s = packs();
		assertTrue(s, s.contains("Sprite box1.png (160,235)\n"));
		for (String price : new String[] { "box2c", "box3c", "box4c", "box4c" }) {
			s = p.run(NEXT, "wait 1", "screen");
			assertTrue(s, s.contains("rgba(100,100,100,255)") && s.contains("lock.png") && s.contains(price + ".png"));
			assertTrue(tap(s, "lock.png").contains("BoxSelectLayer"));
		}
		s = p.run(PREV, "wait 1", PREV, "wait 1", PREV, "wait 1", PREV, "wait 1", "screen");
		s = tap(s, "box1.png");
		assertTrue(s, s.contains("LevelSelectBgLayer") && s.contains("AtlasLabel \"1\""));
	}

	// with pack 1 passed and too few coins pack 2 stays locked, its price blinks and no coins are taken;
	// with enough coins the packs page pays for pack 2 and it opens
	@Test
	public void passedPackUnlocksWithCoins() throws Exception {
		p.run("wait 0.1");
		ForestUtil.sel(16);
		ForestUtil.slp(16);
		ForestUtil.ac(100);
		String s = packs();
		assertTrue(s, s.contains("Sprite box1.png (160,235)\n") && s.contains("AtlasLabel \"100\""));
		p.run(NEXT);
		int shown = 0;
		for (int i = 0; i < 8; i++)
			shown += p.run("wait 0.25", "screen").contains("box2c.png") ? 1 : 0;
		assertTrue("blinks " + shown, shown > 0 && shown < 8);
		assertTrue(ForestUtil.gc() == 100 && ForestUtil.gel() == 16);
		ForestUtil.ac(250);
		s = p.run("back", "wait 1", "screen");
		s = tap(s, "button:onPlay");
		assertTrue(s, s.contains("Sprite box2.png (160,235)\n") && s.contains("AtlasLabel \"50\""));
		s = tap(s, "box2.png");
		assertTrue(s, s.contains("AtlasLabel \"17\"") && s.contains("lbg1.png") && ForestUtil.gel() == 17);
	}

	// level page 1-8 with best score and coins, locked levels ignore taps, arrows turn pages, back to packs
	@Test
	public void levelSelectPagesScoresAndBack() throws Exception {
		p.run("wait 0.1");
		ForestUtil.sel(2);
		ForestUtil.setLevelBestScore(ctx, 1, 70);
		ForestUtil.setCoinEatenNumber(ctx, 1, 10);
		String s = tap(packs(), "box1.png");
		assertTrue(s, s.contains("AtlasLabel \"70\"") && s.contains("gold1.png") && s.contains("copper1.png"));
		assertFalse(s, s.contains("silver1.png") || s.contains("iron1.png") || s.contains("AtlasLabel \"9\""));
		s = tap(s, "AtlasLabel \"5\"");
		assertTrue(s, s.contains("LevelSelectLayer") && !s.contains("dialog:"));
		s = tap(s, "button:onRight");
		assertTrue(s, s.contains("AtlasLabel \"9\"") && s.contains("AtlasLabel \"16\"") && !s.contains("AtlasLabel \"1\""));
		s = tap(s, "button:onLeft");
		assertTrue(s, s.contains("AtlasLabel \"8\"") && !s.contains("AtlasLabel \"9\""));
		s = p.run("back", "wait 1", "screen");
		assertTrue(s, s.contains("BoxSelectLayer") && s.contains("box1.png"));
	}

	// without the full version a level opens the purchase dialog; unpaid stays locked, paid opens the level
	@Test
	public void fullVersionGate() throws Exception {
		String s = tap(tap(packs(), "box1.png"), "lbg1.png");
		assertTrue(s, s.contains("dialog: ") && s.contains("[购买]"));
		s = p.run("dialog 1", "wait 1", "screen");
		assertTrue(s, s.contains("toast: 支付失败") && s.contains("LevelSelectLayer") && !ForestUtil.isFull(ctx));
		s = p.run("pay", "tap " + Play.at(s, "lbg1.png"), "wait 1", "dialog 1", "wait 1", "screen");
		s = tap(s, "lbg1.png");
		assertTrue(s, s.contains("B2Layer"));
	}
}
