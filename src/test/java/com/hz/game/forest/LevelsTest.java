package com.hz.game.forest;

import static org.junit.Assert.assertEquals;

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
		String failed = "";
		for (int level = 1; level <= 80; level++) {
			p.run("tap " + Play.at(p.level(level), "person"));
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
