/*
 * Keeps static per-level state for the ball's run. updateTrack, called every frame, stores every
 * third position and angle and keeps at most 30 footprint sprites, while ContactManager adds
 * accelerator pushes and eaten coins through addAcceleratedPoint and addCoinPoint. isBallStop and
 * isBallFlyaway judge the live ball. replayAllFootprint clears the sprites and schedules a layer
 * callback every 0.05 s; replayFootprint walks the stored points and shows recorded accelerators
 * and coins as it passes them. fromFile fills the same lists from a hint file, and
 * setLayerAndFworld must precede every other call.
 */
package com.hz.game.forest.box2dworld;

import com.hz.game.forest.B2Layer;
import com.hz.game.forest.GameManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.forestprops.Ball;
import com.hz.game.forest.forestprops.Coin;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.hint.Hint;
import com.hz.game.forest.hint.HintPoint;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Queue;

/**
 * Records the running ball (positions and angles every few frames, accelerator pushes and
 * eaten coins), draws a bounded trail of footprints, tells when the ball stopped or flew away,
 * and replays the record after a pass or from a hint file.
 */
public class TrackBall {
	/**
	 * At 60 steps per second this gives 20 samples per second.
	 */
	static final int TRACK_INTERVAL = 3;	// 每3帧记录一次
	/**
	 * Bounds only the footprints on screen; the recorded points are not limited.
	 */
	static final int MAX_FOOTPRINTS = 30;	// 足迹数量上限
	/**
	 * Compared against the sum of the x and y differences, not the straight-line distance.
	 */
	static final float REPLAY_HIT = 1f;	// 回放时到达记录点的距离(米)

	static B2Layer _gameLayer;
	static ForestWorld _fworld;

	/**
	 * Paired lists: index i of _points and of _angles is one sample, and the accelerator and coin
	 * lists pair up the same way; every add keeps them in step.
	 */
	static ArrayList<WYPoint> _points = new ArrayList<WYPoint>();
	static ArrayList<Float> _angles = new ArrayList<Float>();
	static ArrayList<WYPoint> _accPoints = new ArrayList<WYPoint>();
	static ArrayList<Float> _accAngles = new ArrayList<Float>();
	static ArrayList<WYPoint> _coinPoints = new ArrayList<WYPoint>();
	static ArrayList<String> _coinTypes = new ArrayList<String>();

	static boolean _tracking = false;
	static boolean _pauseTrack = false;
	/**
	 * Counts calls to updateTrack since the start; the modulo below uses it to choose which frames
	 * are sampled.
	 */
	static int _frame;
	/**
	 * Number of consecutive calls to isBallStop in which the ball was slow.
	 */
	static int _stillFrames;

	static TargetSelector _replaySelector;
	static Sprite _replayBall;
	/**
	 * Replay cursors: the next point to show, and the next coin and accelerator waiting to be
	 * matched.
	 */
	static int _replayIndex, _replayCoin, _replayAcc;

	public static void setLayerAndFworld(B2Layer layer, ForestWorld fworld) {
		// Stops the old replay while the old layer is still stored, because unscheduling goes
		// through _gameLayer.
		stopReplay();
		_gameLayer = layer;
		_fworld = fworld;
		resetFlags();
	}

	public static void resetFlags() {
		// The recorded lists are not cleared here (cleanBallFootprint does that), so a run's
		// record survives a reset and can be replayed.
		stopReplay();
		_tracking = false;
		_pauseTrack = false;
		_frame = 0;
		_stillFrames = 0;
	}

	private static void stopReplay() {
		if (_replaySelector != null && _gameLayer != null)
			_gameLayer.unschedule(_replaySelector);
		_replaySelector = null;
	}

	public static void cleanBallFootprint() {
		_points.clear();
		_angles.clear();
		_accPoints.clear();
		_accAngles.clear();
		_coinPoints.clear();
		_coinTypes.clear();
	}

	public static void cleanBallSprites() {
		// Removes both the live footprints and the replay sprites; clearing _replayBall makes the
		// next replay create a fresh ball sprite.
		Queue<Sprite> q = _gameLayer.getBallSpriteQueue();
		for (Sprite s : q)
			_gameLayer.removeChild(s, true);
		q.clear();
		ArrayList<Sprite> l = _gameLayer.getBallSprites();
		for (Sprite s : l)
			_gameLayer.removeChild(s, true);
		l.clear();
		_replayBall = null;
	}

	public static void startTrackBall() {
		_tracking = true;
		_pauseTrack = false;
		_frame = 0;
		_stillFrames = 0;
	}

	public static boolean isPauseTrack() {
		return _pauseTrack;
	}

	public static void setPauseTrack(boolean b) {
		_pauseTrack = b;
	}

	private static Ball getBall() {
		return (Ball) _fworld.getProps("ball");
	}

	private static Sprite addSprite(String frame, WYPoint p) {
		// Body positions are in meters and are converted to pixels; every sprite is scaled by
		// MIN_SCALE.
		Sprite s = (Sprite) ResolutionManager.makeSpriteFromMain(frame).autoRelease();
		s.setScale(ResolutionManager.MIN_SCALE);
		s.setPosition(_fworld.mBox2D.meter2Pixel(p.x), _fworld.mBox2D.meter2Pixel(p.y));
		_gameLayer.addChild(s);
		return s;
	}

	// 每帧调用: 记录轨迹, 留下足迹
	public static void updateTrack() {
		Ball ball = getBall();
		if (!_tracking || ball == null)
			return;
		WYPoint p = ball.getBody().getPosition();
		WYPoint v = ball.getBody().getLinearVelocity();
		// The rolling sound plays only while the ball moves (|vx|+|vy| above 0.1) and spins faster
		// than 1 rad/s.
		if (Math.abs(v.x) + Math.abs(v.y) > TunablesManager.getBallStopVelocity()
				&& Math.abs(ball.getBody().getAngularVelocity()) > 1f)
			SoundManager.playBallTrack();
		// Post-increment means frames 0, 3, 6 and so on are sampled, so the first call after
		// startTrackBall records at once.
		if (_frame++ % TRACK_INTERVAL == 0) {
			_points.add(WYPoint.make(p.x, p.y));
			_angles.add(ball.getBody().getAngle());
			Queue<Sprite> q = _gameLayer.getBallSpriteQueue();
			q.add(addSprite("footprint.png", p));
			// Adding the 31st footprint removes the oldest, which keeps 30 on screen.
			if (q.size() > MAX_FOOTPRINTS)
				_gameLayer.removeChild(q.poll(), true);
		}
	}

	public static void addAcceleratedPoint(WYPoint p, float rad) {
		_accPoints.add(WYPoint.make(p.x, p.y));
		_accAngles.add(rad);
	}

	public static void addCoinPoint(WYPoint p, String type) {
		_coinPoints.add(WYPoint.make(p.x, p.y));
		_coinTypes.add(type);
	}

	// 球基本静止一段时间 (被携带时不算)
	public static boolean isBallStop() {
		Ball ball = getBall();
		if (ball == null || ball.getCarrier() != null) {
			_stillFrames = 0;
			return false;
		}
		WYPoint v = ball.getBody().getLinearVelocity();
		// For example, v = (0.05, 0.04) sums to 0.09 and counts as still; any faster call resets
		// the count to 0.
		if (Math.abs(v.x) + Math.abs(v.y) < TunablesManager.getBallStopVelocity())
			_stillFrames++;
		else
			_stillFrames = 0;
		// 1.5 s times 60 Hz is 90, so this becomes true on the 91st consecutive slow call,
		// assuming one call per step.
		return _stillFrames > TunablesManager.getBallStopTime() * TunablesManager.getGameStepHZ();
	}

	// 球离开窗口 (上方留3米余量, 球可能落回)
	public static boolean isBallFlyaway() {
		Ball ball = getBall();
		if (ball == null)
			return false;
		WYSize ws = Director.getInstance().getWindowSize();
		float w = _fworld.mBox2D.pixel2Meter(ws.width);
		float h = _fworld.mBox2D.pixel2Meter(ws.height);
		float r = TunablesManager.getBallRadius();
		WYPoint p = ball.getBody().getPosition();
		// A margin of one ball radius on three sides means the ball counts as gone only when it is
		// wholly outside; the player's up side (+x) gets 3 m instead.
		return p.x < -r || p.y < -r || p.y > h + r || p.x > w + 3f;
	}

	// 过关时记录提示文件 (仅当目录存在)
	private static void saveTrack() {
		// Nothing is written unless the directory exists, and write errors are ignored.
		if (!new File("/sdcard/forest_track").isDirectory())
			return;
		try {
			new Hint(_points, _angles, _accPoints, _coinPoints, _coinTypes, _accAngles).toFile();
		} catch (IOException e) {
		}
	}

	public static void replayAllFootprint() {
		// Only a real pass is saved, never the replay of a hint.
		if (GameManager.isGamePassed() && !GameManager.isHint())
			saveTrack();
		stopReplay();
		cleanBallSprites();
		// Cursors are reset so the replay starts from the first recorded point.
		_replayIndex = _replayCoin = _replayAcc = 0;
		_replaySelector = new TargetSelector(_gameLayer, "updateReplayFootprint(float)", new Object[] { 0f });
		// 按记录的节奏回放
		_gameLayer.schedule(_replaySelector, TRACK_INTERVAL / (float) TunablesManager.getGameStepHZ());
	}

	private static boolean near(WYPoint a, WYPoint b) {
		// For example, (1, 1) and (1.5, 1.4) differ by 0.5 + 0.4 = 0.9, which counts as near.
		return Math.abs(a.x - b.x) + Math.abs(a.y - b.y) < REPLAY_HIT;
	}

	public static void replayFootprint() {
		if (_replaySelector == null)
			return;
		// After the last point the replay stops and reports completion to GameManager; a run with
		// no points finishes on the first tick.
		if (_replayIndex >= _points.size()) {
			stopReplay();
			GameManager.setGameReplayFootprintOK(true);
			return;
		}
		WYPoint p = _points.get(_replayIndex);
		// The ball sprite is created at the first point and then moved on later ticks.
		if (_replayBall == null) {
			_replayBall = addSprite("ball.png", p);
			_gameLayer.getBallSprites().add(_replayBall);
		}
		_replayBall.setPosition(_fworld.mBox2D.meter2Pixel(p.x), _fworld.mBox2D.meter2Pixel(p.y));
		// Body angles are counter-clockwise radians, while sprite rotation is in degrees the other
		// way, so the value is converted and negated.
		_replayBall.setRotation((float) -Math.toDegrees(_angles.get(_replayIndex)));
		// A footprint is added only at odd indexes, so the replay trail is half as dense as the
		// record.
		if (_replayIndex % 2 == 1)
			_gameLayer.getBallSprites().add(addSprite("footprint.png", p));

		// Events are matched strictly in order, at most one of each kind per tick; an event whose
		// point the path never comes within range of holds back every later event of that kind.
		if (_replayAcc < _accPoints.size() && near(p, _accPoints.get(_replayAcc))) {
			// 在加速点按记录的角度显示加速器
			Sprite acc = addSprite("accelerator.png", _accPoints.get(_replayAcc));
			acc.setRotation((float) -Math.toDegrees(_accAngles.get(_replayAcc)));
			_gameLayer.getBallSprites().add(acc);
			_replayAcc++;
			SoundManager.playAccelerator();
		}
		if (_replayCoin < _coinPoints.size() && near(p, _coinPoints.get(_replayCoin))) {
			replayCoin(_coinTypes.get(_replayCoin));
			_replayCoin++;
		}
		_replayIndex++;
	}

	// 回放吃金币: 世界里还有该金币(提示模式)就吃掉它, 否则只播放声音
	private static void replayCoin(String type) {
		// In hint mode the coins are still in the world under the names coin0 to coin3, so the one
		// of the recorded kind is eaten.
		for (int i = 0; i < 4; i++) {
			ForestProps fp = _fworld.getProps("coin" + i);
			if (fp != null && ((Coin) fp).getKindName().equals(type)) {
				((Coin) fp).eat();
				return;
			}
		}
		// Otherwise only a sound plays: a match at index i plays playCoin(3 - i), so NAMES[0]
		// plays 3.
		for (int i = 0; i < 4; i++)
			if (Coin.NAMES[i].equals(type))
				SoundManager.playCoin(3 - i);
	}

	// 载入提示文件, 供 replayAllFootprint 回放
	public static void fromFile(String path) throws Exception {
		Hint h = Hint.fromFile(path);
		// Clears the old record first so the file replaces it; this only loads the record, and
		// replayAllFootprint must be called to show it.
		cleanBallFootprint();
		for (HintPoint hp : h.ballPointTrackList)
			_points.add(WYPoint.make(hp.x, hp.y));
		_angles.addAll(h.ballAngleTrackList);
		for (HintPoint hp : h.ballAcceleratedList)
			_accPoints.add(WYPoint.make(hp.x, hp.y));
		_accAngles.addAll(h.ballAcceleratedAngleList);
		for (HintPoint hp : h.ballCoinList)
			_coinPoints.add(WYPoint.make(hp.x, hp.y));
		_coinTypes.addAll(h.ballCoinTypeList);
	}
}
