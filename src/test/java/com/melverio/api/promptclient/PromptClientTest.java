/*
 * Robolectric tests of the prompt client's rate dialog, recommend dialog and page of more apps.
 * rate() clears the "rate" preferences and starts RateActivity with a message and a file; click()
 * presses a button, requires the activity to finish and returns the activity it started, or null
 * if it started none; prompted() reads the flag each button leaves behind.
 */
package com.melverio.api.promptclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.hz.game.forest.R;
import com.melverio.api.promptclient.more.MoreActivity;
import com.melverio.api.promptclient.prompt.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptClientTest {
	Application app = RuntimeEnvironment.getApplication();

	Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	Intent rate(int id) {
		// Clearing first means each dialog starts with no stored flag, so one button's result
		// cannot carry into the next check; commit writes it before the activity starts.
		app.getSharedPreferences("rate", 0).edit().clear().commit();
		Intent i = new Intent(app, RateActivity.class).putExtra("msg", "hi").putExtra("file", "/sdcard/s.png");
		return click(Robolectric.buildActivity(RateActivity.class, i).setup().get(), id);
	}

	/**
	 * Callers pass the opposite of the value they expect as the default, so the assertion only
	 * passes if the flag was really written: prompted(true) is false only when false was stored.
	 */
	boolean prompted(boolean unset) {
		return app.getSharedPreferences("rate", 0).getBoolean("prompted", unset);
	}

	// rate opens the store page, share sends message and file, cancel only closes; each stores the flag
	@Test
	public void rateDialog() {
		assertEquals("market://details?id=com.hz.game.forest", rate(R.id.dialog_rate_btn).getDataString());
		assertTrue(prompted(false));
		Intent s = rate(R.id.dialog_share_btn);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("hi", s.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///sdcard/s.png"), s.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(prompted(false));
		assertNull(rate(R.id.dialog_cancel_btn));
		assertFalse(prompted(true));
	}

	// title and text from the assets file, icon load fails quietly offline, download views the link, close finishes
	@Test
	public void recommendDialog() throws Exception {
		// The icon loads on its own thread, where an exception would not fail the test; the
		// swapped default handler records it in this one-slot array, which the lambda can write
		// to.
		Throwable[] crash = { null };
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		RecommendActivity a = Robolectric.setupActivity(RecommendActivity.class);
		assertEquals("Forest 2", ((TextView) a.findViewById(R.id.r_dlg_title)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.r_dlg_desc)).getText().toString().startsWith("More levels"));
		// Waits up to 20 seconds for each ImageLoaderThread, then runs whatever it posted to the
		// main looper before anything is checked.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ImageLoaderThread)
				t.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.setDefaultUncaughtExceptionHandler(h);
		assertNull(crash[0]);
		assertNull(((ImageView) a.findViewById(R.id.r_dlg_icon)).getDrawable());
		Intent v = click(a, R.id.r_dlg_download);
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals("market://details?id=com.hz.game.forest2", v.getDataString());
		// A fresh activity is needed because the first one finished on the download click.
		assertNull(click(Robolectric.setupActivity(RecommendActivity.class), R.id.r_dlg_cancel));
	}

	// web view loads base URL + matching installed packages + referrer; banner placed below it
	@Test
	public void morePage() {
		// One package the expected URL includes and one it leaves out.
		for (String n : new String[] { "com.hz.game.forest2", "org.other.game" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = n;
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		MoreActivity a = Robolectric.setupActivity(MoreActivity.class);
		ViewGroup base = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://moreapps.example/more?packages=com.hz.game.forest;com.hz.game.forest2"
				+ "&from=com.hz.game.forest&sdk=" + Build.VERSION.SDK_INT,
				shadowOf((WebView) base.getChildAt(0)).getLastLoadedUrl());
		assertTrue(base.getChildAt(1) instanceof AdView);
	}
}
