// Stands in for the WiEngine engine: the director (scene stack, 60 Hz frame loop on the main looper, touch and back-key dispatch, dump).
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	private static Director instance;
	static float density = 1;

	private View view;
	private Handler handler;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private boolean paused, uiPaused, surfaceCreated;
	private int width, height;
	private long lastFrame;
	private Button pressed;
	private final Runnable frame = new Runnable() {
		public void run() {
			tick();
			handler.postDelayed(this, 16);
		}
	};

	public static synchronized Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	public static void setDefaultInDensity(float d) {
		density = d;
	}

	/** Engine side of WYGLSurfaceView: a new GL view starts a clean director and its frame loop. */
	public static synchronized void viewCreated(View v) {
		if (instance != null && instance.handler != null)
			instance.handler.removeCallbacks(instance.frame);
		instance = new Director();
		instance.view = v;
		instance.handler = new Handler(Looper.getMainLooper());
		instance.startLoop();
	}

	/** Engine side of WYGLSurfaceView: the view got its size. */
	public void viewSized(View v, int w, int h) {
		if (v != view)
			return;
		width = w;
		height = h;
		if (!surfaceCreated) {
			surfaceCreated = true;
			for (IDirectorLifecycleListener l : listeners())
				l.onSurfaceCreated();
		}
		for (IDirectorLifecycleListener l : listeners())
			l.onSurfaceChanged(w, h);
	}

	/** Engine side of WYGLSurfaceView: the view left its window. */
	public void viewDestroyed(View v) {
		if (v != view)
			return;
		surfaceCreated = false;
		for (IDirectorLifecycleListener l : listeners())
			l.onSurfaceDestroyed();
	}

	private List<IDirectorLifecycleListener> listeners() {
		return new ArrayList<IDirectorLifecycleListener>(listeners);
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		listeners.add(l);
	}

	public Context getContext() {
		return view == null ? null : view.getContext();
	}

	/**
	 * Empty in this stub, so no frame-rate counter is ever shown, unlike WiEngine, which draws one
	 * when this is true.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public WYSize getWindowSize() {
		return WYSize.make(width, height);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, height - y);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runWithScene(Scene s) {
		while (!scenes.isEmpty())
			popTop();
		push(s);
	}

	public void replaceScene(Scene s) {
		if (!scenes.isEmpty())
			popTop();
		push(s);
	}

	public void pushScene(Scene s) {
		Scene top = getRunningScene();
		if (top != null && top.running)
			top.exit();
		push(s);
	}

	public void popScene() {
		if (scenes.size() > 1) {
			popTop();
			getRunningScene().enter();
		}
	}

	private void push(Scene s) {
		// A transition scene is swapped for its incoming scene here, so the new scene enters at
		// once and no transition plays, unlike WiEngine, which runs the transition before the new
		// scene takes over.
		if (s instanceof TransitionScene)
			s = ((TransitionScene) s).getInScene();
		scenes.add(s);
		s.enter();
	}

	private void popTop() {
		Scene s = scenes.remove(scenes.size() - 1);
		if (s.running)
			s.exit();
		s.cleanup();
	}

	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	public void pause() {
		paused = true;
		if (handler != null)
			handler.removeCallbacks(frame);
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorPaused();
	}

	public void resume() {
		paused = false;
		startLoop();
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorResumed();
	}

	public void end() {
		while (!scenes.isEmpty())
			popTop();
		if (handler != null)
			handler.removeCallbacks(frame);
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorEnded();
		listeners.clear();
	}

	private void startLoop() {
		if (handler == null)
			return;
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	/** One frame: the timers and actions of every node in the running scene. */
	private void tick() {
		long now = SystemClock.uptimeMillis();
		float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
		lastFrame = now;
		Scene s = getRunningScene();
		if (paused || uiPaused || s == null)
			return;
		List<Node> nodes = new ArrayList<Node>();
		s.collect(nodes);
		for (Node n : nodes)
			if (n.running)
				n.tick(dt);
	}

	/** The running scene's nodes, top-most first. */
	private List<Node> topMostFirst() {
		List<Node> nodes = new ArrayList<Node>();
		if (getRunningScene() != null)
			getRunningScene().collect(nodes);
		Collections.reverse(nodes);
		return nodes;
	}

	/** Engine side of WYGLSurfaceView: a touch goes to the pressed button or to touch-enabled layers. */
	public void viewTouched(MotionEvent e) {
		int act = e.getActionMasked();
		WYPoint p = convertToGL(e.getX(), e.getY());
		if (act == MotionEvent.ACTION_DOWN) {
			pressed = null;
			for (Node n : topMostFirst()) {
				if (n instanceof Button && n.running && n.takesEvents() && n.hitTest(p.x, p.y)) {
					pressed = (Button) n;
					pressed.pressed = true;
					return;
				}
			}
		}
		if (pressed != null) {
			Button b = pressed;
			boolean inside = b.hitTest(p.x, p.y);
			b.pressed = inside && act == MotionEvent.ACTION_MOVE;
			if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
				pressed = null;
				if (act == MotionEvent.ACTION_UP && inside && b.running && b.takesEvents())
					b.click();
			}
			return;
		}
		for (Node n : topMostFirst()) {
			if (!(n instanceof Layer) || !((Layer) n).touchEnabled || !n.running || !n.takesEvents())
				continue;
			Layer l = (Layer) n;
			boolean taken = false;
			if (act == MotionEvent.ACTION_DOWN)
				taken = l.wyTouchesBegan(e);
			else if (act == MotionEvent.ACTION_MOVE)
				taken = l.wyTouchesMoved(e);
			else if (act == MotionEvent.ACTION_UP)
				taken = l.wyTouchesEnded(e);
			else if (act == MotionEvent.ACTION_CANCEL)
				taken = l.wyTouchesCancelled(e);
			if (taken)
				break;
		}
	}

	/** Engine side of WYGLSurfaceView: the back key; false leaves it to the activity. */
	public boolean viewBack() {
		for (Node n : topMostFirst())
			if (n instanceof Layer && ((Layer) n).keyEnabled && n.running && ((Layer) n).onBackButton())
				return true;
		if (scenes.size() > 1) {
			popScene();
			return true;
		}
		return false;
	}

	/** Writes a plain window-sized JPEG to the path, then tells the listeners. */
	public void makeScreenshot(final String path) {
		try {
			File f = new File(path);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			// The bitmap is never drawn into, so the file holds a blank image rather than the
			// rendered frame that WiEngine captures.
			Bitmap b = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			Log.w("Director", "screenshot to " + path + " failed: " + e);
		}
		handler.post(new Runnable() {
			public void run() {
				for (IDirectorLifecycleListener l : listeners())
					l.onDirectorScreenCaptured(path);
			}
		});
	}

	/** The running scene, one visible node a line in draw order: kind, name, centre (X,Y) on screen, turn in degrees, disabled. */
	public String dump() {
		StringBuilder sb = new StringBuilder();
		if (getRunningScene() != null)
			getRunningScene().dump(sb, 0, false);
		return sb.toString();
	}
}
