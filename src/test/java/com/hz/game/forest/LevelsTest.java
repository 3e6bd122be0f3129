package com.hz.game.forest;

import static org.junit.Assert.assertEquals;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every level of assets/levels.txt, loaded as the level select does, passes with one tap on the
 * character.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	@Test
	public void eachLevelPassesWithOneTap() throws Exception {
		Play p = new Play();
		p.run("wait 3");
		String failed = "";
		for (int level = 1; level <= 80; level++) {
			Scene scene = Scene.make();
			scene.addChild(new B2Layer(p.activity, scene, level, true, false, false));
			Director.getInstance().replaceScene(scene);
			p.run("wait 0.1", "tap " + Play.at(Director.getInstance().dump(), "person"));
			for (int i = 0; i < 150 && !GameManager.isGamePassed(); i++) {
				p.run("wait 0.1");
			}
			if (!GameManager.isGamePassed()) {
				failed += " " + level;
			}
		}
		assertEquals("levels not passed with one tap:", "", failed);
	}
}
