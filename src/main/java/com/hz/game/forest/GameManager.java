/*
 * Drives one level of the ball game through static state. setLayerAndFworld stores the layer,
 * physics world, scene, activity and level, then lays out the props. After that, update, called on
 * each app loop, advances everything else, and each call runs only the first pending branch among
 * touch reset, launch, background-triggered scene rebuild, restart and the normal physics step.
 * While the ball is in flight, update applies each set contact flag in a fixed order and checks
 * whether the ball flies away, stops or reaches the destination. After a pass, it waits for the
 * footprint replay and a background score calculation before showing the pass page, retrying or
 * moving on to the next level.
 */
package com.hz.game.forest;

import android.app.Activity;
import android.os.AsyncTask;

import com.hz.game.forest.box2dworld.ContactManager;
import com.hz.game.forest.box2dworld.ForestWorld;
import com.hz.game.forest.box2dworld.TouchManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.data.Global;
import com.hz.game.forest.forestprops.Ball;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.level.ForestLevel;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.transitions.JumpZoomTransition;
import com.wiyun.engine.transitions.RightPushInTransition;
import com.wiyun.engine.transitions.ShrinkGrowTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wwcd.util.AndroidUtil;

import java.util.Random;

/**
 * 游戏总管理类 负责加载关卡, 游戏状态, 碰撞处理, 游戏启停
 */
public class GameManager {
	static Random _random = new Random(System.currentTimeMillis());

	static B2Layer _gameLayer; // 游戏主层
	static ForestWorld _fworld; // 游戏世界
	static Scene _gameScene;
	static Activity _gameContext;

	/**
	 * Consumed by update, which then rebuilds the same level in a fresh scene.
	 */
	static boolean _gameRestartByEnableBackground = false; // 开启后背景后重新启动
	
	static boolean _gameStarted = false; // 当前球是否已经发射
	static boolean _gameRestart = false; // 当前球line out
	static boolean _gamePassed = false; // 过关检测标志
	/**
	 * Inside this class it is only cleared; update starts the replay and scoring when it and
	 * _gamePassed are both true.
	 */
	static boolean _gamePassProcess = false;	// 打开pass页面处理
	static boolean _gameReplayFootprintOK = false; // 回放足迹结束
	static boolean _gameRetry = false;	// 过关界面重新开始标志
	static boolean _gameNext = false;	// 过关界面下一关标志
	
	/**
	 * Result of ForestLevel.calcScore, handed to the layer's onPass when the pass animation stops.
	 */
	static boolean _isNewRecord = false;

	static long _startTime;	// 第一关启动时间
	static long _pauseTime;	// 第一关暂停时长

	static ForestLevel _level;

	public static Scene getGameScene() {
		return _gameScene;
	}

	public static ForestWorld getForestWorld() {
		return _fworld;
	}

	private static void setGameStart(boolean b) {
		_gameStarted = b;
	}

	public static boolean isGameStarted() {
		return _gameStarted;
	}

	public static void setGameRestart(boolean b) {
		_gameRestart = b;
	}

	private static boolean isGameRestart() {
		return _gameRestart;
	}

	public static void setGameRestartByEnableBackground(boolean b) {
		_gameRestartByEnableBackground = b;
	}

	private static boolean isGameRestartByEnableBackground() {
		return _gameRestartByEnableBackground;
	}

	public static void setGamePass(boolean b) {
		_gamePassed = b;
	}

	public static boolean isGamePassed() {
		return _gamePassed;
	}
	public static boolean isGamePassProcess()
	{
		return _gamePassProcess;
	}
	public static void setGamePassProcess(boolean b)
	{
		_gamePassProcess = b;
	}
	public static void setGameReplayFootprintOK(boolean b) {
		_gameReplayFootprintOK = b;
	}

	public static boolean isGameReplayFootprintOK() {
		return _gameReplayFootprintOK;
	}

	public static void setGameRetry(boolean b) {
		_gameRetry = b;
	}

	public static boolean isGameRetry() {
		return _gameRetry;
	}

	public static void setGameNext(boolean b) {
		_gameNext = b;
	}

	public static boolean isGameNext() {
		return _gameNext;
	}

	/**
	 * Chooses between the skip overlay and the pass page from the bit flags of
	 * getEnableBackgroundNumber: the overlay is used only when bit 0x1 is set and bits 0x10 and
	 * 0x100 are both clear, so 0x1 gives the overlay while 0x11 or 0 gives the pass page; the game
	 * layer is disabled while the overlay is on the running scene.
	 */
	private static void gamePassed() {
		int bgNum = ForestUtil.getEnableBackgroundNumber(getGameActivity());
		if (((bgNum & 1) != 0) && (((bgNum & 0x10) == 0))
				&& (((bgNum & 0x100) == 0))) {
			// skip逻辑
			DisableBGLayer l = new DisableBGLayer(_gameLayer);
			_gameLayer.setEnabled(false);
			Director.getInstance().getRunningScene().addChild(l);
		} else
			showPassPage();
	}

	/**
	 * Unlocks progress only when the current level equals ForestUtil.gel(): a level that is not a
	 * multiple of Global.BOX_LEVEL calls sel with gel()+1, otherwise slp with this level; then the
	 * game layer shrinks and moves, and onPass runs when that action stops.
	 */
	public static void showPassPage()
	{
		setGameRetry(false);
		int el = ForestUtil.gel();
		// 解锁下一关
		if(_gameLevel == el)
		{
			if(_gameLevel % Global.BOX_LEVEL != 0)
				ForestUtil.sel(el + 1);
			else
				ForestUtil.slp(_gameLevel);
		}
		
		// With an SD card the capture flags are reset before the screenshot is requested, so an
		// earlier result is not read as this one, and the shrink takes 1.5 seconds instead of 1;
		// without one the error flag and message are set and no capture is made.
		float t = 1f;
		if(AndroidUtil.hasSDCard())
		{
			Global.screenCaptureFinished = false;
			Global.screenCaptureHasError = false;
			Global.screenCaptureErrorMsg = "";
			Director.getInstance().makeScreenshot(Global.SCEEN_SNAPSHOT_TEMP_PATH);
			t = 1.5f;
		}
		else
		{
			Global.screenCaptureHasError = true;
			Global.screenCaptureErrorMsg = "sdcard.png";
		}
		
		ScaleTo scaleTo = (ScaleTo) ScaleTo.make(t, 1.0f, 0.62f).autoRelease();
		MoveTo moveTo = (MoveTo) MoveTo.make(t, 0, 0,
				ResolutionManager.ScreenCaptureLayerX,
				ResolutionManager.ScreenCaptureLayerY).autoRelease();
		// Spawn runs the scale from 1.0 to 0.62 and the move to the capture-layer position at the
		// same time over t seconds.
		IntervalAction action = (IntervalAction) Spawn.make(scaleTo, moveTo)
				.autoRelease();
		action.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {
				_gameLayer.onPass(_isNewRecord);				
			}

			@Override
			public void onStart(int arg0) {
			}
		});
		
		_gameLayer._bgSprite.setVisible(true);
		// Anchor at the origin so the scale shrinks the layer toward that corner rather than its
		// centre.
		_gameLayer.setAnchor(0, 0);
		_gameLayer.runAction(action);
	}
	
	// app循环更新函数
	public static void update() {

		// 需要初始化
		if (TouchManager.isTouchToInit()) {
			// 拖动时触碰到属性,可以拖动,位置变化完毕, 初始化map
			TouchManager.setTouchToInit(false);
			// Clearing the touch flag first makes this reset run once per request.
			initGame(false);
		}
		// 需要启动
		else if (TouchManager.isTouchToStart()) {
			TouchManager.setTouchToStart(false);
			startGame();
			// 统计第一关启动时间
			if(getGameLevel() == 1)
			{
				// Level 1 timing starts at launch; on a pass, the elapsed time minus _pauseTime
				// goes to ForestUtil.isWeakMachine.
				_startTime = System.currentTimeMillis();
				_pauseTime = 0;
			}
			
		} 
		else if (isGameRestartByEnableBackground()) {
			setGameRestartByEnableBackground(false);
			// 重启需要replace scene
			Scene gameScene = Scene.make();
			int levelIndex = getGameLevel();
			// Rebuilds the same level in a new scene with a one-second cross-fade, keeping the
			// current layer's skip-button state.
			gameScene.addChild(new B2Layer(_gameContext, gameScene, levelIndex, false, false, _gameLayer.getShowSkip()));
			Director.getInstance().replaceScene(CrossFadeTransition.make_2(1f, gameScene));
		}
		else if (isGameRestart()) {
			// _gameRestart is not cleared here; initGame clears it through resetAllFlags and
			// resetFlags.
			initGame(false);
		}
		else {
			// 循环刷新处理所有物理环境变化
			_fworld.updateAll();
			
			if (isGameStarted()) {
				// A ball that flies away restarts the level unless tracking is paused; the
				// destination check runs only when that does not happen.
				if (!TrackBall.isPauseTrack() && TrackBall.isBallFlyaway()) {
					initGame(false);
				} else if (ContactManager.getFlagDestination() && ContactManager.reachDestination()) {
					// 过关: 停止操作, 等待回放运动轨迹
					_gameLayer.setTouchEnabled(false);
					_gameLayer.enableButton(false);
					setGamePass(true);
					// Clearing the started flag sends later frames into the post-pass branch
					// below.
					setGameStart(false);
					if(getGameLevel() == 1)
					{
						ForestUtil.isWeakMachine(getGameActivity(),
								System.currentTimeMillis() - _startTime - _pauseTime);
					}
				} 
				else {

					// 吃花
					if (ContactManager.getFlagEaterFlower()) {
						// Each handler runs only when its ContactManager flag is set, and several
						// can run in one frame in this fixed order.
						ContactManager.eatenByEaterFlower();
					}
					// 捕蜂
					if (ContactManager.getFlagWasp()) {
						ContactManager.eatenByWasp();
					}

					// 吃星
					if (ContactManager.getFlagCoin()) {
						int ret = ContactManager.eatCoin();
						// Only a nonzero result from eatCoin is recorded on the level through
						// setCoinBit.
						if (ret != 0)
							_level.setCoinBit(ret);
					}

					// 加速
					if (ContactManager.getFlagAccelerator()) {
						ContactManager.accelerateBall();
					}
					// 玻璃
					if (ContactManager.getFlagGlass()) {
						ContactManager.hitGlass();
					}
					// 木板
					if (ContactManager.getFlagBoard()) {
						ContactManager.hitBoard();
					}
					// 摇杆
					if (ContactManager.getFlagRpad()) {
						ContactManager.hitRpad();
					}

					// 弹弓
					if (ContactManager.getFlagCatapult()) {
						ContactManager.peltCatapult();
					}
					// 漩涡
					if (ContactManager.getFlagSwirl()) {
						ContactManager.transferSwirl();
					}

					// 袜子 跳蛛
					if (ContactManager.getFlagSock()) {
						ContactManager.enterSock();
					}

					// 门
					if (ContactManager.getFlagDoor()) {
						ContactManager.openDoor();
					}

					// 橡皮
					if (ContactManager.getFlagRubber()) {
						ContactManager.hitRubber();
					}

					// 甲壳虫
					if (ContactManager.getFlagBeetle()) {
						ContactManager.carryByBeetle();
					}
					// 蜘蛛
					if (ContactManager.getFlagSpider()) {
						ContactManager.carryBySpider();
					}
					
					// While tracking is paused the ball is neither reset nor tracked; otherwise a
					// stopped ball restarts the level and a moving one extends its track.
					if(TrackBall.isPauseTrack())
					{
						
					}
					else if (TrackBall.isBallStop()) {
						initGame(false);
					} else {
						TrackBall.updateTrack();
					}
				}
			} else {
				// The post-pass sequence spans several frames: the replay and the score task start
				// once, then the result is shown after scoring is done (or in hint mode) and the
				// replay has finished.
				if (isGamePassed() && isGamePassProcess()) {
					setGamePassProcess(false);
					TrackBall.replayAllFootprint();
					// Scoring runs on an AsyncTask; _calcScoreFinished is volatile, so this loop
					// sees the value written by that thread.
					new AsyncCalcScore().execute((Void)null);
				}
				// In hint mode the score is not awaited, and a back button is added instead of the
				// pass page.
				if (((isGamePassed() && _calcScoreFinished) || _isHint) && isGameReplayFootprintOK()) {
					// 分数计算结束
					setGameReplayFootprintOK(false);
					if(!_isHint)
						gamePassed();
					else
					{
						_gameLayer.addBackButton();
					}
				}
				// Retry from the pass page restores touch and buttons and resets the level without
				// leaving the scene.
				if (isGamePassed() && isGameRetry()) {
					_gameLayer.showSkipButton(false);
					setGameRetry(false);
					_gameLayer.setTouchEnabled(true);
					_gameLayer.enableButton(true);
					initGame(false);
					// pass界面重来
				}
				if (isGamePassed() && isGameNext()) {
					setGameNext(false);
					Scene gameScene = Scene.make();
					// Past the last level it wraps around: 80 goes to 1, while 79 goes to 80.
					int levelIndex = getGameLevel();
					// 如果是最后一关,循环到第一关
					if ((levelIndex + 1) > 80) {
						levelIndex = 1;
					}
					else
						levelIndex++;
					// The last argument is true only when the new level equals ForestUtil.gel().
					gameScene.addChild(new B2Layer(_gameContext, gameScene,
							levelIndex, true, false, levelIndex == ForestUtil.gel()));
					Director.getInstance().replaceScene(getTransitionScene(gameScene, levelIndex));
				}
			}
		}
	}

	public static Activity getGameActivity() {
		return _gameContext;
	}

	/**
	 * Picks the transition from the level's block of Global.BOX_LEVEL levels: quotients 0 to 4
	 * each have their own effect and any higher quotient uses a jump zoom. Under integer division,
	 * a level that is an exact multiple of BOX_LEVEL already falls into the next block.
	 */
	private static TransitionScene getTransitionScene(Scene scene, int levelIndex) {
		TransitionScene transitionScene = null;
		switch (levelIndex/Global.BOX_LEVEL) {
		case 0:
			transitionScene = CrossFadeTransition.make_2(1f, scene);
			break;
		case 1:
			transitionScene = FlipAngularTransition.make(1f, scene, true);
			break;
		case 2:
			transitionScene = FlipXTransition.make(1f, scene, true);
			break;
		case 3:
			transitionScene = ShrinkGrowTransition.make_2(1f, scene);
			break;
		case 4:
			transitionScene = RightPushInTransition.make_2(1f, scene);
			break;
		default:
			transitionScene = JumpZoomTransition.make_2(1f, scene);
			break;
		}

		return transitionScene;
	}

	public static boolean isHint()
	{
		return _isHint;
	}
	public static int getGameLevel()
	{
		return _gameLevel;
	}
	static int _gameLevel;
	/**
	 * Written by the score task's thread and polled by update, hence volatile.
	 */
	static volatile boolean _calcScoreFinished = false;
	/**
	 * Hint mode: after a pass, update waits only for the footprint replay.
	 */
	static boolean _isHint = false;
	
	// 根据关卡布置道具
	private static void GamePropsLayout(boolean revert) {
		// Removes all props before building the new ForestLevel so none from the previous layout
		// remain; with revert set, accelerator points go back to their defaults before init lays
		// out the level.
		_fworld.removeAllProps();
		_level = new ForestLevel(revert, _gameLevel);
		if(revert)
			_level.setAcceleratorPointsToDefault();
		_level.init();
	}

	/**
	 * Clears only this class's state; resetAllFlags also clears the touch, track and contact
	 * managers.
	 */
	public static void resetFlags()
	{
		setGameStart(false);
		setGamePass(false);
		setGamePassProcess(false);
		setGameReplayFootprintOK(false);
		setGameRestart(false);
		setGameRestartByEnableBackground(false);
		setGameNext(false);
		setGameRetry(false);
		_isNewRecord = false;
		_calcScoreFinished = false;
	}
	
	private static void resetAllFlags() {
		resetFlags();
		TouchManager.resetFlags();
		TrackBall.resetFlags();
		ContactManager.resetFlags();
	}
	
	/**
	 * Must run before update: it stores the session objects, level number and hint mode, clears
	 * _level, and does the first layout, which uses showSkip as its revert flag.
	 */
	public static void setLayerAndFworld(Activity activity, Scene gameScene, B2Layer gameLayer, ForestWorld fWorld, int gameLevel, boolean showSkip, boolean isHint) {
		_level = null;
		_gameLayer = gameLayer;
		_fworld = fWorld;
		_gameScene = gameScene;
		_gameLevel = gameLevel;
		_gameContext = activity;
		_isHint = isHint;
		initGame(showSkip);
	}

	/**
	 * Resets every flag and the touch rectangles, clears ball footprints and sprites, restores
	 * gravity from TunablesManager and the Box2D node's position, then lays out the props again;
	 * restarts from update pass false.
	 */
	private static void initGame(boolean revert) {
		
		resetAllFlags();

		TouchManager.resetTouchRectHash();

		TrackBall.cleanBallFootprint();
		TrackBall.cleanBallSprites();

		_fworld.mWorld.setGravity(TunablesManager.getGameGravity().x,
				TunablesManager.getGameGravity().y);
		
		//重置世界位置
		_fworld.mBox2D.setPosition(0,0);
		
		GamePropsLayout(revert);
	}

	/**
	 * Records accelerator positions through an AsyncTask, then marks the game started, turns on
	 * footprint tracking and kicks off the prop named "ball".
	 */
	private static void startGame() {
		// 记录加速器位置
		AsyncLoader ds = new AsyncLoader();
		ds.execute((Void) null);
		
		setGameStart(true);

		// 设置球足迹更新标志
		TrackBall.startTrackBall();
		// 让球滚起来!
		Ball ball = (Ball) _fworld.getProps("ball");
		ball.kickOff();
	}
	
	public static void recordAcceleratorsPosition()
	{
		_level.recordAllAcceleratorsPosition(getAcceleratorsCurrentPos());
	}

	/**
	 * Returns null when the level has no accelerators; otherwise there is one slot per
	 * accelerator, looked up as accelerator0, accelerator1 and so on. A slot stays null when its
	 * prop is missing, so a count of 2 with only accelerator1 present gives a null followed by a
	 * world centre.
	 */
	private static WYPoint[] getAcceleratorsCurrentPos()
	{
		int count = _level.getAcceleratorCount();

		WYPoint[] points;
		if(count == 0)
			points = null;
		else
		{
			points = new WYPoint[count];
			
			for (int i = 0; i < count; i++)
			{
				ForestProps fp = _fworld
						.getProps("accelerator" + i);
				if (fp != null) // 可以为null
				{
					Body b = fp.getBody();
					points[i] = b.getWorldCenter();
				}
			}
		}
		
		return points;
	}

	/**
	 * Background task whose only work is recordAcceleratorsPosition; it returns null.
	 */
	static class AsyncLoader extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			recordAcceleratorsPosition();
			return null;
		}
	}
	
	public static ForestLevel getForestLevel()
	{
		return _level;
	}
	
	/**
	 * The finish flag is set last, so update reads _isNewRecord only after it has been assigned.
	 */
	public static void calcScore()
	{
		_isNewRecord = _level.calcScore();
		_calcScoreFinished = true;
	}
	
	
	/**
	 * Runs calcScore off the UI thread; update polls _calcScoreFinished for the result.
	 */
	static class AsyncCalcScore extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			calcScore();
			return null;
		}
	}
}
