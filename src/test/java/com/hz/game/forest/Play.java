/*
 * Drives the game inside Robolectric from text commands standing in for a finger, keys and
 * billing. run() starts GameActivity when no activity exists yet. After each input it moves time
 * forward by idling the main looper. The screen command builds a text snapshot from the scene
 * dump, the toast, the open dialog, started intents, a loaded web page and played sounds. at()
 * pulls a coordinate pair from that text so a test can tap what it just saw.
 */
package com.hz.game.forest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tapjoy.TapjoyConnect;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.game.WiGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the game in the Robolectric host and drives it like a finger from a script
 * (-Dscript=FILE, one command a line; README lists them). Tests drive the game through run().
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Stays null until the first command; start replaces it.
	 */
	Activity activity;
	/**
	 * run returns this even when its own lines held no screen command, so it can be an older
	 * screen.
	 */
	String lastScreen = "";

	{
		// Each new Play resets the paid flag, the SD card state and the offer points, so every
		// test starts unpaid with a mounted card and no points.
		WiGame.setPaid(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's SD card
		TapjoyConnect.setPoints(0);
	}

	@Test
	public void play() throws Exception {
		String file = System.getProperty("script");
		// A missing or empty script property runs a short default that waits for the menu and
		// prints it.
		List<String> lines = file == null || file.isEmpty() ? Arrays.asList("wait 3", "screen")
				: Files.readAllLines(Paths.get(file));
		run(lines.toArray(new String[0]));
	}

	/** Runs script lines; returns the text of the last screen command. */
	public String run(String... lines) throws Exception {
		for (String line : lines) {
			// A blank line splits to one empty word, so blank lines and lines starting with # are
			// skipped.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			if (activity == null && !w[0].equals("start")) {
				start(GameActivity.class, new String[0]);
			}
			switch (w[0]) {
			case "wait":
				idle(Float.parseFloat(w[1]));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
				touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
				// Ten moves 50 ms apart interpolate linearly: drag 160 300 160 100 passes y 280,
				// 260 and so on down to 100.
				for (int i = 1; i <= 10; i++) {
					idle(0.05f);
					touch(MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 10,
							f(w[2]) + (f(w[4]) - f(w[2])) * i / 10);
				}
				touch(MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				idle(0.1f);
				break;
			case "screen":
				lastScreen = screen();
				System.out.println(lastScreen);
				break;
			case "dialog":
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// "dialog 1" presses the positive button and any other word the negative one, on
				// the latest dialog.
				d.getButton(w[1].equals("1") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
				idle(0.1f);
				break;
			case "start":
				// Words after the class name are key=value extras.
				start(Class.forName(w[1]), Arrays.copyOfRange(w, 2, w.length));
				break;
			case "click":
				activity.findViewById(activity.getResources().getIdentifier(w[1], "id",
						activity.getPackageName())).performClick();
				idle(0.1f);
				break;
			case "pay":
				WiGame.setPaid(true);
				break;
			case "points":
				TapjoyConnect.setPoints(Integer.parseInt(w[1]));
				break;
			default:
				// An unknown command stops the script with an exception rather than being ignored.
				throw new IllegalArgumentException("unknown command: " + line);
			}
		}
		return lastScreen;
	}

	/** Opens level n in a new scene as the level select does (after the start); returns the scene dump. */
	String level(int n) throws Exception {
		// The empty line is skipped, so this only waits, and starts the game, when no activity
		// exists.
		run(activity == null ? "wait 3" : "");
		Scene sc = Scene.make();
		sc.addChild(new B2Layer(activity, sc, n, true, false, false));
		Director.getInstance().replaceScene(sc);
		idle(0.1f);
		// Returns the raw dump, leaving lastScreen, toasts and sounds untouched.
		return Director.getInstance().dump();
	}

	/** The centre "x y" of the first screen line that contains the given text. */
	public static String at(String screen, String text) {
		// Example: "Sprite box1.png (160,235)" gives "160 235"; only the first pair on the first
		// matching line counts.
		for (String l : screen.split("\n")) {
			Matcher m = Pattern.compile("\\((-?\\d+),(-?\\d+)\\)").matcher(l);
			if (l.contains(text) && m.find()) {
				return m.group(1) + " " + m.group(2);
			}
		}
		throw new AssertionError(text + " not on screen:\n" + screen);
	}

	void start(Class<?> cls, String[] extras) {
		// Async tasks run inline, so loading finishes during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (String e : extras) {
			// An extra without '=' makes indexOf return -1 and substring throw.
			intent.putExtra(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
		}
		activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		idle(0.1f);
	}

	void idle(float seconds) {
		// Fractions below a millisecond are dropped: 0.02 becomes 20 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal; events go to the view with the game id.
		activity.findViewById(R.id.game).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		idle(0.02f);
	}

	String screen() {
		StringBuilder sb = new StringBuilder();
		if (activity instanceof GameActivity) {
			sb.append(Director.getInstance().dump());
		}
		// Reports the most recent toast shown, not only one since the last screen.
		if (ShadowToast.getTextOfLatestToast() != null) {
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			sb.append("dialog: ").append(shadowOf(d).getMessage());
			for (int b : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				if (d.getButton(b) != null) {
					sb.append(" [").append(d.getButton(b).getText()).append(']');
				}
			}
			sb.append('\n');
		}
		Intent i;
		// Drains the started-activity queue, so each intent is reported once.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			sb.append("started: ").append(i.getAction()).append(' ').append(i.getData()).append(' ')
					.append(i.getExtras() == null ? "" : i.getExtras().toString()).append('\n');
		}
		WebView web = find(activity.getWindow().getDecorView());
		if (web != null) {
			sb.append("web: ").append(shadowOf(web).getLastLoadedUrl()).append('\n');
		}
		for (String s : AudioManager.takePlayed()) {
			sb.append("sound: ").append(s).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Depth-first search; returns the first WebView found, or null.
	 */
	static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	static float f(String s) {
		return Float.parseFloat(s);
	}
}
