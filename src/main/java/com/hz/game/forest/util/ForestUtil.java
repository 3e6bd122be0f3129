package com.hz.game.forest.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hz.game.forest.R;
import com.hz.game.forest.Shop;
import com.hz.game.forest.data.Global;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The game's stored state (SharedPreferences "forest"): unlocked levels, coins, hints, scores and
 * settings, plus the purchase, rate and share helpers.
 */
public class ForestUtil {
	private static final String PREFS = "forest";
	/** Prices of packs 2 to 5 (pack 5 reuses pack 4's price). */
	private static final int[] PACK_PRICE = { 300, 600, 900, 900 };
	private static final int HINT_PRICE = 50, AD_FREE_PRICE = 500, INITIAL_HINTS = 3;
	/** A level-1 run longer than this marks a weak machine. */
	private static final long WEAK_MACHINE_MS = 8000;
	private static final String AD_UNIT_ID = "YOUR_ADMOB_UNIT_ID";

	private static SharedPreferences _prefs;

	/** Runs first (GameActivity.onCreate); the methods taking a context read the same store. */
	public static void init(Context ctx) {
		_prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void put(String key, int v) {
		_prefs.edit().putInt(key, v).apply();
	}

	private static void put(String key, boolean v) {
		_prefs.edit().putBoolean(key, v).apply();
	}

	private static void ui(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	// unlocked levels and packs

	public static int gel() {
		return _prefs.getInt("el", 1);
	}

	public static void sel(int n) {
		put("el", n);
	}

	/** Records that the box ending at level (a multiple of 16) was passed. */
	public static void slp(int level) {
		put("lp" + level, true);
	}

	/**
	 * Unlocks the pack after level el (a multiple of n): -1 when that box was not passed, 0 when
	 * the coins do not pay the next pack, 1 when it paid and level el + 1 is unlocked.
	 */
	public static int up(int el, int n) {
		int pack = el / n - 1;
		if (!_prefs.getBoolean("lp" + el, false) || pack < 0 || pack >= PACK_PRICE.length)
			return -1;
		if (gc() < PACK_PRICE[pack])
			return 0;
		ac(-PACK_PRICE[pack]);
		sel(el + 1);
		return 1;
	}

	// coins

	public static int gc() {
		return _prefs.getInt("coins", 0);
	}

	public static void ac(int delta) {
		put("coins", gc() + delta);
	}

	public static void paidok(int n) {
		ac(n);
	}

	/** Turns the offer wall's running point total into coins, crediting only the increase. */
	public static void stc(int total) {
		int last = _prefs.getInt("tapjoy_total", 0);
		if (total > last)
			ac(total - last);
		put("tapjoy_total", total);
	}

	// hints

	public static int ghn() {
		return _prefs.getInt("hints", INITIAL_HINTS);
	}

	public static void shn(int n) {
		put("hints", n);
	}

	/** Buys one hint with coins: the new hint count, or 0 (nothing changed) when coins are short. */
	public static int byh() {
		if (gc() < HINT_PRICE)
			return 0;
		ac(-HINT_PRICE);
		shn(ghn() + 1);
		return ghn();
	}

	public static boolean isLevelHint(Context ctx, int level) {
		return _prefs.getBoolean("hint" + level, false);
	}

	public static void setLevelHint(Context ctx, int level) {
		put("hint" + level, true);
	}

	// scores

	public static int getLevelBestScore(Context ctx, int level) {
		return _prefs.getInt("best" + level, 0);
	}

	public static void setLevelBestScore(Context ctx, int level, int score) {
		put("best" + level, score);
	}

	/** Mask of the coins ever eaten in the level: gold 8, silver 4, copper 2, iron 1. */
	public static int getCoinEatenNumber(Context ctx, int level) {
		return _prefs.getInt("coin" + level, 0);
	}

	public static void setCoinEatenNumber(Context ctx, int level, int mask) {
		put("coin" + level, mask);
	}

	// settings

	/** Bits: 1 weak machine, 0x10 background off, 0x100 do not ask again. */
	public static int getEnableBackgroundNumber(Context ctx) {
		return _prefs.getInt("bgnum", 0);
	}

	public static void setEnableBackgroundNumber(Context ctx, int n) {
		put("bgnum", n);
	}

	/** Marks a weak machine (bit 1) when the level-1 run took longer than the threshold. */
	public static boolean isWeakMachine(Context ctx, long ms) {
		if (ms <= WEAK_MACHINE_MS)
			return false;
		setEnableBackgroundNumber(ctx, getEnableBackgroundNumber(ctx) | 1);
		return true;
	}

	public static boolean isSoundEnabled(Context ctx) {
		return _prefs.getBoolean("sound", true);
	}

	public static void setSoundEnabled(Context ctx, boolean b) {
		put("sound", b);
	}

	public static boolean isFixUnpackBug(Context ctx) {
		return _prefs.getBoolean("fixunpack", false);
	}

	public static void setFixUnpackBug(Context ctx) {
		put("fixunpack", true);
	}

	// ads

	public static int isaf() {
		return _prefs.getBoolean("adfree", false) ? 1 : 0;
	}

	/** Pays for the ad-free version: the price paid, or 0 when coins are short. */
	public static int setaf() {
		if (gc() < AD_FREE_PRICE)
			return 0;
		ac(-AD_FREE_PRICE);
		return AD_FREE_PRICE;
	}

	public static void adfree(final Activity act) {
		put("adfree", true);
		ui(new Runnable() {
			public void run() {
				View v = act.findViewById(R.id.adview);
				if (v != null)
					v.setVisibility(View.GONE);
			}
		});
	}

	public static String gai() {
		return AD_UNIT_ID;
	}

	// full version

	public static boolean isFull(Context ctx) {
		return _prefs.getBoolean("full", false);
	}

	public static void setFull(Context ctx) {
		put("full", true);
	}

	public static void openFullVersionDialog(final Context ctx) {
		ui(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx).setTitle("激活完整版")
						.setMessage("您的免费体验即将结束，仅需3元购买中礼包激活本游戏，解锁全部关卡")
						.setPositiveButton("购买", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								Shop.purchase(0);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.cancel();
							}
						}).show();
			}
		});
	}

	// pictures, rate, share

	/** Turns the screen capture into the picture the player saw (turned upright, JPEG). */
	public static boolean parseImage() {
		try {
			Bitmap b = BitmapFactory.decodeFile(Global.SCEEN_SNAPSHOT_TEMP_PATH);
			if (b == null)
				return false;
			Matrix m = new Matrix();
			m.postRotate(-90);
			Bitmap r = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			File f = new File(Global.SCEEN_SNAPSHOT_PARSE_TEMP_PATH);
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			try {
				return r.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Throwable e) {
			return false;
		}
	}

	/** Opens the game's store page; shows errorSprite when no app can open it. */
	public static void onRate(final Activity act, final Sprite errorSprite, Button rateButton) {
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName()));
		ui(new Runnable() {
			public void run() {
				// asked rather than looked up first: package visibility hides the store from
				// resolveActivity on Android 11 and later
				try {
					act.startActivity(i);
				} catch (ActivityNotFoundException e) {
					if (errorSprite != null)
						errorSprite.setVisible(true);
				}
			}
		});
	}

	public static void onShare(final Activity act) {
		final String name = act.getString(R.string.app_name);
		final Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, name);
		i.putExtra(Intent.EXTRA_TEXT, "我在玩《" + name + "》，很好玩，快来一起玩吧！market://details?id=" + act.getPackageName());
		ui(new Runnable() {
			public void run() {
				act.startActivity(Intent.createChooser(i, name));
			}
		});
	}
}
