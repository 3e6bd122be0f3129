package com.hz.game.forest;

import static org.junit.Assert.*;

import android.os.Environment;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.level.ForestLevel;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PassTest {
	Play p = new Play();

	@Test // first pass replays the run, pays, stamps, blinks; capture feeds share and save; replay, next
	public void passPage() throws Exception {
		File[] old = new File("/sdcard/forest").listFiles((d, n) -> n.equals("forest.jpg") || n.startsWith("lv1_"));
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		String s = GameplayTest.open(p, 1), person = Play.at(s, "person.png");
		s = p.run("tap " + person, "wait 8", "screen");
		assertEquals(3, s.split("effect coin_gold").length); // eaten, then replayed
		assertTrue(s.contains("MenuLayerPass") && s.contains("stamp.png"));
		int shown = 0;
		p.run("wait 0.6"); // stamp done: new coins blink, buttons wait
		for (int i = 0; i < 8; i++)
			shown += (s = p.run("wait 0.2", "screen")).contains("gold1.png") ? 1 : 0;
		assertTrue(shown > 0 && shown < 8 && !s.contains("onNext"));
		s = p.run("wait 1", "screen");
		assertTrue(s.contains("onNext") && s.contains("new_record.png") && s.contains("AtlasLabel \"100\""));
		assertEquals(100, ForestUtil.gc());
		assertTrue(new File("/sdcard/forest/forest.jpg").isFile());
		assertTrue(Global.screenCaptureFinished && !Global.screenCaptureHasError);
		s = p.run("tap " + Play.at(s, "onShare"), "wait 0.5", "screen");
		assertTrue(s.contains("started: android.intent.action.SEND") && s.contains("file:///sdcard/forest/forest.jpg"));
		s = p.run("tap " + Play.at(s, "onSave"), "wait 0.5", "screen");
		assertTrue(s.contains("savedok.png"));
		assertTrue(new File("/sdcard/forest").list((d, n) -> n.startsWith("lv1_")).length > 0);
		s = p.run("tap " + Play.at(s, "onOk"), "wait 0.5", "screen");
		s = p.run("tap " + Play.at(s, "onReplay"), "wait 0.5", "screen");
		assertFalse(s.contains("MenuLayerPass") || s.contains("GameMsgLayer"));
		s = p.run("tap " + person, "wait 8", "screen");
		assertTrue(s.contains("onNext") && s.contains("gold1.png") && !s.contains("new_record"));
		assertEquals(100, ForestUtil.gc());
		assertTrue(p.run("tap " + Play.at(s, "onNext"), "wait 2", "screen").contains("AtlasLabel \"2\""));
	}

	@Test // Pass page without an SD card: share and save show the error message; menu goes to the level select
	public void passPageWithoutCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Global.screenCaptureFinished = true; // as at a fresh start
		String s = GameplayTest.open(p, 1);
		s = p.run("tap " + Play.at(s, "person.png"), "wait 11", "screen");
		for (String b : new String[] { "onShare", "onSave" }) {
			s = p.run("tap " + Play.at(s, b), "wait 0.5", "screen");
			assertTrue(s.contains("sdcard.png") && !s.contains("started:"));
			s = p.run("tap " + Play.at(s, "onOk"), "wait 0.5", "screen");
			assertFalse(s.contains("GameMsgLayer"));
		}
		s = p.run("tap " + Play.at(s, "onMenu ("), "wait 1", "screen");
		assertTrue(s.contains("LevelSelectLayer") && s.contains("AtlasLabel \"100\""));
	}

	@Test // a slow level-1 run marks the machine; the dialog's choice sets the background; pause menu checkbox
	public void weakMachine() throws Exception {
		String s = GameplayTest.open(p, 1);
		p.run("tap " + Play.at(s, "person.png"), "wait 0.5");
		Director.getInstance().pause();
		p.run("wait 9");
		Director.getInstance().resume();
		s = p.run("wait 6", "screen");
		assertEquals(1, ForestUtil.getEnableBackgroundNumber(p.activity) & 1);
		assertTrue(s.contains("DisableBGLayer"));
		s = p.run("tap " + Play.at(s, "onOk"), "wait 5", "screen"); // background off
		s = p.run("tap " + Play.at(s, "onNext"), "wait 2", "screen");
		assertTrue(s.contains("AtlasLabel \"2\"") && s.contains("ColorLayer") && !s.contains("images/bg1.jpg"));
		s = p.run("tap " + Play.at(s, "onMenuClicked"), "screen");
		assertTrue(s.contains("eb.png"));
		s = p.run("tap " + Play.at(s, "onCheckbox"), "tap " + Play.at(s, "onResumeClicked"), "wait 2", "screen");
		assertTrue(s.contains("images/bg1.jpg") && !s.contains("ColorLayer"));
	}

	void level(int n, boolean reset) throws Exception {
		p.run("wait 0.5");
		new B2Layer(p.activity, Scene.make(), n, reset, false, false);
	}

	@Test // ForestLevel: run score, best score kept, coins paid once per coin
	public void scoreAndCoins() throws Exception {
		level(3, true);
		int[][] runs = { { 9, 50, 1, 50 }, { 14, 90, 1, 100 }, { 14, 90, 0, 100 }, { 8, 40, 0, 100 } };
		for (int[] r : runs) { // eaten mask, score, new record, balance after
			ForestLevel l = new ForestLevel(false, 3);
			l.setCoinBit(r[0]);
			assertEquals(r[1], l.getScore());
			assertEquals(r[2] == 1, l.calcScore());
			assertEquals(r[3], ForestUtil.gc());
		}
		assertEquals(90, ForestUtil.getLevelBestScore(p.activity, 3));
		assertEquals(15, new ForestLevel(false, 3).getCoinBitNumber());
	}

	@Test // showPassPage unlocks the next level only from the highest one; a box end records slp instead
	public void unlock() throws Exception {
		for (int i = 0; i < 2; i++) { // the second pass of level 1 is not on the highest level
			level(1, true);
			GameManager.showPassPage();
			assertEquals(2, ForestUtil.gel());
		}
		ForestUtil.sel(16);
		assertEquals(-1, ForestUtil.up(16, 16)); // box not passed
		level(16, true);
		GameManager.showPassPage();
		assertEquals(16, ForestUtil.gel());
		assertEquals(0, ForestUtil.up(16, 16)); // box passed, 300 coins short
	}

	static float accX() {
		return GameManager.getForestWorld().getProps("accelerator0").getBody().getPosition().x;
	}

	@Test // accelerator places come back on a restart of their level, not on another level nor a fresh open
	public void acceleratorPlaces() throws Exception {
		level(4, true);
		GameManager.getForestLevel().recordAllAcceleratorsPosition(new WYPoint[] { WYPoint.make(5, 9) });
		level(4, false);
		assertEquals(5, accX(), 0.01);
		level(6, false);
		assertEquals(1.1, accX(), 0.01);
		level(4, true);
		assertEquals(1.1, accX(), 0.01);
	}
}
