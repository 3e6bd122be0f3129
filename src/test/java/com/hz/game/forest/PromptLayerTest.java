/*
 * Tests the recommendation prompt over the main menu and the menu's rate, share and more handlers.
 * prompt() builds a fresh menu scene; given an image name, it disables the menu and lays a
 * PromptLayer from loaded RecommendInfo on top. tap() then checks that the button removed the
 * prompt and re-enabled the menu.
 */
package com.hz.game.forest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melverio.api.promptclient.more.MoreActivity;
import com.melverio.api.promptclient.prompt.InfoLoader;
import com.melverio.api.promptclient.prompt.RecommendInfo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PromptLayerTest {
	Play p = new Play();
	Application app = RuntimeEnvironment.getApplication();
	MainMenuLayer menu;

	String prompt(String image) throws Exception {
		p.run("wait 3");
		Scene sc = Scene.make();
		sc.addChild(menu = new MainMenuLayer(p.activity, sc));
		Director.getInstance().replaceScene(sc);
		// A null image leaves only the menu showing, for calling its handlers directly.
		if (image == null)
			return null;
		// The loaded info keeps its other fields; only the image name is replaced.
		RecommendInfo info = InfoLoader.load(app);
		info.imageName = image;
		menu.setEnabled(false);
		sc.addChild(new PromptLayer(menu, info));
		return p.run("wait 0.1", "screen");
	}

	String tap(String s, String button) throws Exception {
		s = p.run("tap " + Play.at(s, button), "screen");
		assertFalse(s.contains("onDownload") || s.contains("onClose"));
		assertTrue(menu.isEnabled());
		return s;
	}

	// dialog shows title, text, buttons; download opens the link, closes and re-enables the menu
	@Test
	public void download() throws Exception {
		String s = prompt("forest2.png");
		assertTrue(s.contains("Forest 2") && s.contains("More levels") && s.contains("onClose"));
		assertTrue(tap(s, "onDownload").contains("started: android.intent.action.VIEW market://details?id=com.hz.game.forest2"));
	}

	// download with no app for the link reports it; close only closes
	@Test
	public void noAppAndClose() throws Exception {
		// Makes a start with no matching activity fail instead of being recorded.
		shadowOf(app).checkActivities(true);
		String s = tap(prompt("forest2.png"), "onDownload");
		assertTrue(s.contains("toast: No app can open") && !s.contains("started:"));
		assertFalse(tap(prompt("forest2.png"), "onClose").contains("started:"));
	}

	// an image name leaving the folder is refused: nothing written, no image sprite
	@Test
	public void imageOutsideFolder() throws Exception {
		String s = prompt("../x.png");
		// The relative path is checked, so an image written one folder up would show.
		assertFalse(s.contains("x.png") || new File("sdcard/x.png").exists());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("invalid image name")));
	}

	// menu handlers no button calls: rate opens the store page, share a share intent, more the more-games page
	@Test
	public void menuHandlers() throws Exception {
		prompt(null);
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hz.game.forest"));
		// Registers a handler so the store intent resolves.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		menu.onRate();
		assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
		menu.onShare();
		// Share starts a wrapper intent carrying the send intent as an extra.
		Intent i = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, i.getAction());
		menu.onMore();
		assertEquals(MoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
