/*
 * A level's line is read from the levels.txt asset into a list of prop descriptions. init then
 * builds the ground and every listed prop in the shared world, naming each by its type plus a
 * per-type index. Static fields keep accelerator positions recorded for one level, so a restart of
 * that same level can reuse them. Coins eaten in the run are kept as a bit mask. calcScore turns
 * that mask into a score, saves the best score and the union with the stored mask, and credits
 * only coins never eaten before.
 */
package com.hz.game.forest.level;

import android.app.Activity;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.ForestWorld;
import com.hz.game.forest.box2dworld.TouchManager;
import com.hz.game.forest.forestprops.Accelerator;
import com.hz.game.forest.forestprops.Beetle;
import com.hz.game.forest.forestprops.Board;
import com.hz.game.forest.forestprops.Catapult;
import com.hz.game.forest.forestprops.Coin;
import com.hz.game.forest.forestprops.Destination;
import com.hz.game.forest.forestprops.Door;
import com.hz.game.forest.forestprops.EaterFlower;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.forestprops.Glass;
import com.hz.game.forest.forestprops.Map;
import com.hz.game.forest.forestprops.Person;
import com.hz.game.forest.forestprops.PropsType;
import com.hz.game.forest.forestprops.Rpad;
import com.hz.game.forest.forestprops.Rubber;
import com.hz.game.forest.forestprops.Sock;
import com.hz.game.forest.forestprops.Spider;
import com.hz.game.forest.forestprops.Swirl;
import com.hz.game.forest.forestprops.Wasp;
import com.hz.game.forest.forestprops.data.AcceleratorData;
import com.hz.game.forest.forestprops.data.BoardData;
import com.hz.game.forest.forestprops.data.CatapultData;
import com.hz.game.forest.forestprops.data.DoorData;
import com.hz.game.forest.forestprops.data.PersonData;
import com.hz.game.forest.forestprops.data.PropsData;
import com.hz.game.forest.forestprops.data.RpadData;
import com.hz.game.forest.forestprops.data.RubberData;
import com.hz.game.forest.forestprops.data.SpiderData;
import com.hz.game.forest.forestprops.data.SwirlData;
import com.hz.game.forest.forestprops.data.WaspData;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.types.WYPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One level read from assets/levels.txt (line N, comments and blank lines aside, is level N;
 * props separated by ';', each "TYPE X Y [ARGS]" in meters). Coins are gold, silver, copper,
 * iron in file order. Also the coins of the run and the score.
 */
public class ForestLevel {
	// 加速器位置记录, 同一关重来时保留
	static WYPoint[] _accRecord = null;
	/**
	 * Level the record belongs to; init ignores a record made for another level.
	 */
	static int _accRecordLevel = 0;

	int _level;
	ArrayList<PropsData> _props = new ArrayList<PropsData>();
	int _accCount = 0;
	/**
	 * Bits 8, 4, 2 and 1 for the coins eaten in this run.
	 */
	int _eatenCoin = 0;
	/**
	 * Mask saved from earlier runs, read once when the level is built.
	 */
	int _storedCoin;

	public ForestLevel(boolean revert, int level) {
		_level = level;
		Activity ctx = GameManager.getGameActivity();
		_storedCoin = ForestUtil.getCoinEatenNumber(ctx, level);
		// Throws IllegalArgumentException when the line is missing, and parse throws the same for
		// an unknown type name.
		parse(readLine(ctx, level));
	}

	private static String readLine(Activity ctx, int level) {
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(ctx.getAssets().open("levels.txt")));
			String line;
			int n = 0;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with # are not counted, so level 1 is the first
				// real line.
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				if (++n == level)
					return line;
			}
		} catch (IOException e) {
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (IOException e) {
			}
		}
		// A read error also ends here and is reported as a missing level.
		throw new IllegalArgumentException("no level " + level + " in levels.txt");
	}

	private static boolean bool(String s) {
		// Only "1" or "true" in any case counts as true; "0" or "yes" is false.
		return s.equals("1") || s.equalsIgnoreCase("true");
	}

	private void parse(String line) {
		for (String item : line.split(";")) {
			String[] a = item.trim().split("\\s+");
			// Items with fewer than three tokens (type, x, y) are skipped, including the empty
			// item after a trailing ';'.
			if (a.length < 3)
				continue;
			float[] f = new float[a.length];
			for (int i = 1; i < a.length; i++)
				f[i] = a[i].matches("[-+0-9.eE]+") ? Float.parseFloat(a[i]) : 0;
			WYPoint p = WYPoint.make(f[1], f[2]);
			PropsType t = PropsType.valueOf(a[0]);
			// Extra arguments are read by position, so a short item throws; a door needs four
			// numbers after X Y.
			switch (t) {
			case person: _props.add(new PersonData(p, bool(a[3]))); break;
			// Counted while parsing, so getAcceleratorCount is known before init runs.
			case accelerator: _props.add(new AcceleratorData(p, f[3], f[4])); _accCount++; break;
			case board: _props.add(new BoardData(p, f[3])); break;
			case rubber: _props.add(new RubberData(p, bool(a[3]), f[4])); break;
			case rpad: _props.add(new RpadData(p, f[3], bool(a[4]))); break;
			case catapult: _props.add(new CatapultData(p, bool(a[3]), f[4])); break;
			case door: _props.add(new DoorData(p, WYPoint.make(f[3], f[4]), f[5], f[6])); break;
			case swirl: _props.add(new SwirlData(p, WYPoint.make(f[3], f[4]))); break;
			case spider: _props.add(new SpiderData(p, WYPoint.make(f[3], f[4]), bool(a[5]))); break;
			case wasp: _props.add(new WaspData(p, f[3], bool(a[4]))); break;
			default: _props.add(new PropsData(t, p)); break;
			}
		}
	}

	// 按关卡数据在世界中布置道具
	public void init() {
		ForestWorld fw = GameManager.getForestWorld();
		fw.gameLayer.setScore("");
		fw.addProps("map", new Map());
		// Per-type counts give each prop its index, so the second coin in the file is named coin1
		// and gets kind 1 (silver).
		HashMap<PropsType, Integer> counts = new HashMap<PropsType, Integer>();
		for (PropsData d : _props) {
			Integer c = counts.get(d.pptype);
			int i = c == null ? 0 : c;
			counts.put(d.pptype, i + 1);
			String name = d.pptype.name() + i;
			ForestProps fp;
			switch (d.pptype) {
			case person:
				// person and destination use fixed names instead of an indexed one.
				name = "person";
				fp = new Person(d.pos, ((PersonData) d).flip);
				break;
			case destination:
				name = "destination";
				fp = new Destination(d.pos);
				break;
			case coin:
				fp = new Coin(d.pos, i);
				break;
			case accelerator:
				AcceleratorData ad = (AcceleratorData) d;
				WYPoint ap = ad.pos;
				// The recorded position is used only if it was made for this level and has a
				// non-null entry at this accelerator's index; otherwise the file position is used.
				if (_accRecord != null && _accRecordLevel == _level && i < _accRecord.length && _accRecord[i] != null)
					ap = _accRecord[i];
				fp = new Accelerator(ap, ad.rad, ad.rRange);
				TouchManager.addTouchRect(name, true);
				break;
			case board:
				fp = new Board(d.pos, ((BoardData) d).rad);
				break;
			case glass:
				fp = new Glass(d.pos);
				break;
			case rubber:
				fp = new Rubber(d.pos, ((RubberData) d).isCircle, ((RubberData) d).rad);
				break;
			case rpad:
				fp = new Rpad(d.pos, ((RpadData) d).rad, ((RpadData) d).isCross);
				break;
			case catapult:
				fp = new Catapult(d.pos, ((CatapultData) d).cFlipTex, ((CatapultData) d).motorspeed);
				break;
			case door:
				fp = new Door(d.pos, ((DoorData) d).pdoor, ((DoorData) d).rad1, ((DoorData) d).rad2);
				break;
			case swirl:
				fp = new Swirl(d.pos, ((SwirlData) d).out);
				break;
			case sock:
				fp = new Sock(d.pos);
				break;
			case beetle:
				fp = new Beetle(d.pos);
				break;
			case spider:
				fp = new Spider(d.pos, ((SpiderData) d).c1, ((SpiderData) d).start);
				TouchManager.addTouchRect(name, true);
				break;
			case eaterflower:
				fp = new EaterFlower(d.pos);
				break;
			case wasp:
				// 文件中的范围为米, Wasp 需要像素
				fp = new Wasp(d.pos, fw.mBox2D.meter2Pixel(((WaspData) d).scope), ((WaspData) d).horizontal);
				break;
			default:
				// Only ball and map reach here; their index is counted but nothing is added.
				continue;
			}
			fw.addProps(name, fp);
		}
	}

	public void recordAllAcceleratorsPosition(WYPoint[] ps) {
		_accRecord = ps;
		_accRecordLevel = _level;
	}

	public void setAcceleratorPointsToDefault() {
		// Only the positions are dropped, and init checks for null before using them.
		_accRecord = null;
	}

	public int getAcceleratorCount() {
		return _accCount;
	}

	public void setCoinBit(int bit) {
		// OR ignores repeats, so setting bit 2 twice still counts copper once.
		_eatenCoin |= bit;
	}

	public int getEatenCoin() {
		return _eatenCoin;
	}

	public int getCoinBitNumber() {
		return _storedCoin;
	}

	private static int value(int mask) {
		// Mask 8|2 (gold and copper) gives 40 + 20 = 60.
		return ((mask & 8) != 0 ? 40 : 0) + ((mask & 4) != 0 ? 30 : 0)
				+ ((mask & 2) != 0 ? 20 : 0) + ((mask & 1) != 0 ? 10 : 0);
	}

	public int getScore() {
		return value(_eatenCoin);
	}

	// 保存最好成绩与金币掩码, 新吃到的金币加入余额; 返回是否新纪录
	public boolean calcScore() {
		Activity ctx = GameManager.getGameActivity();
		int score = getScore();
		// The comparison is strict, so equalling the best score is not a record.
		boolean record = score > ForestUtil.getLevelBestScore(ctx, _level);
		if (record)
			ForestUtil.setLevelBestScore(ctx, _level, score);
		// The saved mask is the union, so a coin eaten in any run stays marked.
		ForestUtil.setCoinEatenNumber(ctx, _level, _storedCoin | _eatenCoin);
		// Only coins new to this level count: stored 8|2 and eaten 8|4 leave 4, worth 30.
		int newCoins = value(_eatenCoin & ~_storedCoin);
		if (newCoins > 0)
			ForestUtil.ac(newCoins);
		return record;
	}
}
