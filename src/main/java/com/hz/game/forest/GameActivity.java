/*
 * Hosts the game's full-screen activity, which sets up the window, the payment, offer-wall and ad
 * SDKs and sound in onCreate and then waits for the engine's surface callbacks. On the first
 * surface size change it shows a loading scene and starts AsyncLoader, which fixes the resolution
 * and loads texture atlases on a worker thread. It then posts the main-menu scene back through
 * _handler. Lifecycle methods pause and resume the Director and background music. Tapjoy point
 * callbacks and WiGame purchase results are passed on to ForestUtil.
 */
package com.hz.game.forest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hz.game.forest.ad.AdMgr;
import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.BGMusicManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;
import com.wiyun.game.WiGame;
import com.wiyun.game.WiGamePaymentCallback;
import com.wwcd.util.ToastUtil;

public class GameActivity extends Activity implements
		Director.IDirectorLifecycleListener, TapjoyNotifier {
	static {
		// Runs once when the class is initialized, so every native library is in memory before any
		// engine call in onCreate.
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("box2d");
		System.loadLibrary("wisound");
		System.loadLibrary("forest");
	}

	long _startTime;
	/**
	 * Built during activity construction, so runnables posted to it run on the thread that created
	 * the activity rather than on the loader's worker thread.
	 */
	Handler _handler = new Handler();
	protected WYGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android only accepts requestWindowFeature before content is added, so this must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		View view = LayoutInflater.from(this).inflate(R.layout.main, null);
		mGLView = (WYGLSurfaceView) view.findViewById(R.id.game);
		setContentView(view);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		WiGame.init(this, "YOUR_WIYUN_APP_ID", "YOUR_WIYUN_SECRET_KEY", "1.1.2");
		Shop.init(this);
		ForestUtil.init(this);
		GameManager._gameContext = this;

		TapjoyLog.enableLogging(true);
		TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(),
				"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// AdMgr is set up only when isaf returns 0.
		if (ForestUtil.isaf() == 0) {
			AdMgr.init(this);
		}

		// Hardware volume keys then adjust the music stream that the game's sound uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		boolean enabled = ForestUtil.isSoundEnabled(this);
		// One stored preference drives both the effects and the music manager, so they start muted
		// or unmuted together.
		SoundManager.init(this, enabled);
		BGMusicManager.init(this, enabled);

		Director.getInstance().setDisplayFPS(false);

		Director.getInstance().addLifecycleListener(this);
	}

	/**
	 * The result is always null and unused; the task exists only to run load off the UI thread.
	 */
	class AsyncLoader extends AsyncTask<WYSize, Void, Integer> {
		@Override
		protected Integer doInBackground(WYSize... params) {
			// load first
			WYSize s = params[0];
			load(s);
			return null;
		}
	}

	/**
	 * Runs on the AsyncTask worker thread; resolution must be set before initResource, which takes
	 * its textures from ResolutionManager.
	 */
	private void load(WYSize s) {
		initResolution(s);
		initResource();

		// Skipped when isFixUnpackBug already reports true; otherwise the flag is set first, and
		// slp is called only when gel returns one of the two listed values.
		if (!ForestUtil.isFixUnpackBug(this)) {
			ForestUtil.setFixUnpackBug(this);
			int el = ForestUtil.gel();
			if (el == 0x40 || el == 0x50) {
				ForestUtil.slp(el);
			}
		}

		// The scene swap is posted through _handler instead of being made from the worker thread.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Director.getInstance().replaceScene(createScene());
			}
		});
	}

	private void initResource() {
		// Each atlas texture is loaded, then registered with ZwoptexManager under the given name
		// together with its plist from RESOURCE_PATH.
		Texture2D tex = ResolutionManager.getMainTexture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("main", ResolutionManager.RESOURCE_PATH
				+ "main.plist", false, tex);

		tex = ResolutionManager.getLevelTexture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("level", ResolutionManager.RESOURCE_PATH
				+ "level.plist", false, tex);

		tex = ResolutionManager.getResource3Texture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("resource3", ResolutionManager.RESOURCE_PATH
				+ "resource3.plist", false, tex);

		tex = ResolutionManager.getFg1Texture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("fg1", ResolutionManager.RESOURCE_PATH
				+ "fg1.plist", false, tex);

		tex = ResolutionManager.getFg2Texture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("fg2", ResolutionManager.RESOURCE_PATH
				+ "fg2.plist", false, tex);

		tex = ResolutionManager.getFg3Texture();
		tex.loadTexture();
		ZwoptexManager.addZwoptex("fg3", ResolutionManager.RESOURCE_PATH
				+ "fg3.plist", false, tex);

		// The two background images are loaded as plain textures with no atlas registration.
		tex = Texture2D.makeJPG(ResolutionManager.RESOURCE_PATH + "mainbg.jpg");
		tex.loadTexture();

		tex = Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "slbg.png");
		tex.loadTexture();
	}

	private void initResolution(WYSize s) {
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		// The same display density goes to both the Director and ResolutionManager so their
		// scaling agrees.
		Director.setDefaultInDensity(display.density);

		ResolutionManager.init(s, display.density);
	}

	protected Scene createLoadingScene() {
		Scene scene = (Scene) Scene.make().autoRelease();

		Label label = (Label) Label.make("Loading...", 24, 1).autoRelease();
		label.setRotation(90);

		WYSize s = Director.getInstance().getWindowSize();
		label.setPosition(s.width / 2, s.height / 2);
		scene.addChild(label);

		Sprite sprite = (Sprite) Sprite.make(R.drawable.wylogo).autoRelease();
		sprite.setAnchor(0, 0);
		sprite.setPosition(10, 10);
		// Scale is window width over 800, so an 800-wide window draws the logo at its natural
		// size.
		sprite.setScale(s.width / 800);
		scene.addChild(sprite);
		return scene;
	}

	protected Scene createScene() {
		final Scene scene = Scene.make();
		// The menu layer receives both the activity and its own scene.
		final MainMenuLayer mainMenu = new MainMenuLayer(this, scene);
		scene.addChild(mainMenu);
		return scene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adds the time since the last onPause to the game's pause total.
		GameManager._pauseTime += System.currentTimeMillis() - _startTime;
		Director.getInstance().resume();
		BGMusicManager.gameBGStart();
		// Passes this activity as the notifier, so the result arrives in getUpdatePoints or
		// getUpdatePointsFailed.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		_startTime = System.currentTimeMillis();
		Director.getInstance().pause();
		BGMusicManager.gameBGPause();
	}

	@Override
	protected void onDestroy() {
		Director.getInstance().end();
		super.onDestroy();
	}

	protected String checkPrecondition() {
		return null;
	}

	@Override
	public void onDirectorEnded() {
	}

	@Override
	public void onDirectorPaused() {
	}

	@Override
	public void onDirectorResumed() {
	}

	private boolean mStarted = false;

	@Override
	public void onSurfaceChanged(int width, int height) {
		// mStarted makes later size changes skip the loading setup, so the loader runs once per
		// activity instance.
		if (!mStarted) {
			mStarted = true;
			Director.getInstance().runWithScene(createLoadingScene());
			final WYSize s = Director.getInstance().getWindowSize();
			// The AsyncTask is started from the UI thread via runOnUiThread, since this callback
			// comes from the engine rather than the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AsyncLoader().execute(s);
				}
			});
		}
	}

	@Override
	public void onSurfaceCreated() {
		final String error = checkPrecondition();
		// A non-empty message shows a dialog whose OK button finishes the activity; null or empty
		// lets the game continue.
		if (!TextUtils.isEmpty(error)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GameActivity.this);
					builder.setMessage(error)
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).show();
				}
			});
		}
	}

	@Override
	public void onSurfaceDestroyed() {
	}

	@Override
	public void onDirectorScreenCaptured(String filename) {
		// The filename is ignored; Finished is set in both outcomes, so a reader should wait for
		// it before checking the error flag.
		if (!ForestUtil.parseImage()) {
			Global.screenCaptureHasError = true;
			Global.screenCaptureErrorMsg = "tal.png";
		}

		Global.screenCaptureFinished = true;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Tapjoy reports a total, not a change, and that total is handed to stc.
		ForestUtil.stc(pointTotal);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	/**
	 * id indexes the three parallel arrays, so only 0 to 2 are valid; 0 calls setFull, 1 passes
	 * 300 to paidok and 2 passes 1000.
	 */
	public void purchase(final int id) {
		String[] pids = new String[] { "001", "002", "003" };
		String[] names = new String[] { "您的免费体验即将结束，仅需3元购买中礼包激活本游戏",
				"欢迎花费1元购买金币礼包（小）：300金币",
				"欢迎花费3元购买金币礼包（中）：1000金币" };
		WiGame.buy(pids[id], names[id], null, new WiGamePaymentCallback() {
			@Override
			public void onBuyProductOK(String orderId) {
				if (id == 0) {
					ForestUtil.setFull(GameActivity.this);
				} else {
					ForestUtil.paidok(id == 1 ? 300 : 1000);
				}
			}

			@Override
			public void onBuyProductFailed(String reason) {
				ToastUtil.alertShort(GameActivity.this, "支付失败，请稍候重试");
			}
		});
	}
}
