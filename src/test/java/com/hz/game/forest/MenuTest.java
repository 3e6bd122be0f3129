/*
 * Robolectric tests of the main menu and its coin shop. Each test gets a fresh Play, whose first
 * command starts the game. The tests find buttons in the scene dump, tap their centres and assert
 * on the next screen's text.
 */
package com.hz.game.forest;

import static org.junit.Assert.*;

import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Play p = new Play();
	/**
	 * MENU gives the loading scene three seconds to reach the menu, SHOP is the shop button's dump
	 * text, and SOUND prefixes each played-sound line of a Play screen.
	 */
	static final String MENU = "wait 3", SHOP = "button:onCoins", SOUND = "sound: ";

	/**
	 * Taps the centre of the first dump line containing text, lets half a second pass and returns
	 * the new screen; Play.at fails the test if the text is absent.
	 */
	String tap(String s, String text) throws Exception {
		return p.run("tap " + Play.at(s, text), "wait 0.5", "screen");
	}

	// the loading scene, then the menu with coins, play and sound buttons and its music
	@Test
	public void startShowsLoadingThenMenu() throws Exception {
		// Queues async tasks instead of running them inline, so the loading scene stays up until
		// the first queued task is run by hand.
		List<Runnable> loads = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		// Storing the activity keeps Play.run from starting a second one.
		p.activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(Director.getInstance().dump().contains("\"Loading...\""));
		loads.get(0).run();
		String s = p.run(MENU, "screen");
		assertFalse(s, s.contains("Loading"));
		for (String b : new String[] { "MainMenuLayer", SHOP, "button:onPlay", "button:onSoundOff", "sound: music" })
			assertTrue(b, s.contains(b));
	}

	// the sound button turns effects and music off and on, and the choice holds at the next start
	@Test
	public void soundToggleHoldsAcrossStarts() throws Exception {
		String s = tap(p.run(MENU, "screen"), "button:onSoundOff");
		assertTrue(s, s.contains("button:onSoundOn") && !s.contains("button:onSoundOff") && s.contains("music pause"));
		s = tap(s, "button:onPlay");
		// With sound off, the play tap's screen must carry no sound line.
		assertFalse(s, s.contains(SOUND));
		// Back, then a fresh start of the activity, checks that the off setting outlives the
		// activity.
		s = p.run("back", "start com.hz.game.forest.GameActivity", MENU, "screen");
		assertTrue(s.contains("button:onSoundOn") && !s.contains(SOUND));
		s = tap(s, "button:onSoundOn");
		assertTrue(s, s.contains("button:onSoundOff") && s.contains("effect button_select") && s.contains("sound: music"));
		s = p.run("start com.hz.game.forest.GameActivity", MENU, "screen");
		assertTrue(s, s.contains("button:onSoundOff") && s.contains("sound: music"));
	}

	// the shop shows coins and hints, buys a hint with coins (not when short), and coin packs through billing
	@Test
	public void coinShopBuysHintsAndCoins() throws Exception {
		String s = tap(p.run(MENU, "screen"), SHOP);
		assertTrue(s, s.contains("AtlasLabel \"0\"") && s.contains("AtlasLabel \"3\""));
		s = tap(s, "button:onHint");
		assertTrue(s.contains("AtlasLabel \"3\"") && ForestUtil.ghn() == 3);
		ForestUtil.ac(120);
		s = tap(tap(s, "button:onClose"), SHOP);
		s = tap(s, "button:onHint");
		// 120 coins minus one hint leaves 70 coins and four hints, so a hint costs 50.
		assertTrue(s, s.contains("AtlasLabel \"70\"") && s.contains("AtlasLabel \"4\"") && s.contains("TapjoyLayer"));
		s = tap(s, "button:onBuy1");
		// Play's initializer clears the paid flag, so this pack fails and the balance stays 70.
		assertTrue(s, s.contains("toast: 支付失败") && s.contains("AtlasLabel \"70\""));
		p.run("pay");
		s = tap(s, "button:onBuy1");
		assertTrue(s, s.contains("AtlasLabel \"370\""));
		s = tap(s, "button:onBuy2");
		// The packs add 300 (70 to 370) and 1000 (370 to 1370).
		assertTrue(s, s.contains("AtlasLabel \"1370\"") && ForestUtil.gc() == 1370);
	}

	// the shop's close button and the back key both remove it and give the menu back
	@Test
	public void shopCloseAndBackReturnToMenu() throws Exception {
		for (String close : new String[] { "tap", "back" }) {
			String s = tap(p.run(MENU, "screen"), SHOP);
			// The open shop leaves the menu layer disabled.
			assertTrue(s.contains("TapjoyLayer") && s.contains("MainMenuLayer (160,235) disabled"));
			s = close.equals("back") ? p.run("back", "screen") : tap(s, "button:onClose");
			assertFalse(s, s.contains("TapjoyLayer") || s.contains("disabled"));
		}
		String s = tap(p.run("screen"), "button:onPlay");
		assertTrue(s.contains("BoxSelectLayer"));
		s = p.run("back", "screen");
		assertTrue(s, s.contains("MainMenuLayer") && !s.contains("BoxSelectLayer"));
	}

	// offer-wall points become coins at resume, once per increase
	@Test
	public void offerWallPointsBecomeCoinsOnce() throws Exception {
		String start = "start com.hz.game.forest.GameActivity";
		// Points are set before a restart: 100 points become 100 coins, a restart with no new
		// points adds nothing, and 150 points add only the 50 increase.
		p.run(MENU, "points 100", start, MENU);
		assertEquals(100, ForestUtil.gc());
		p.run(start, MENU);
		assertEquals(100, ForestUtil.gc());
		String s = tap(p.run("points 150", start, MENU, "screen"), SHOP);
		assertTrue(s, s.contains("AtlasLabel \"150\""));
	}
}
