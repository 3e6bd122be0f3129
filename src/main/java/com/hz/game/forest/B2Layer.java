/*
 * Builds one level's play screen and runs it. The constructor loads the background and foreground
 * and creates a ForestWorld. It then passes this layer and the world to the static managers
 * (TrackBall, TunablesManager, ContactManager, GameManager, and TouchManager in play mode) and
 * schedules update. With isHint true it becomes a hint view: no buttons, labels, score or pass
 * background are built, and a touch-begin or back press rebuilds a fresh hint scene. Each update
 * advances GameManager and then steps the Box2D world by a fixed step. Spent hints are counted in
 * _hintNumber and written back through ForestUtil only when the layer exits.
 */
package com.hz.game.forest;

import android.app.Activity;
import android.view.MotionEvent;

import com.hz.game.forest.box2dworld.ContactManager;
import com.hz.game.forest.box2dworld.ForestWorld;
import com.hz.game.forest.box2dworld.TouchManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.hint.HintSelectLayer;
import com.hz.game.forest.level.LevelManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class B2Layer extends Layer
		implements World.IContactListener, INodeVirtualMethods, ITapjoy {

	Sprite _bgSprite;
	/**
	 * This class never adds to these three collections itself; it only creates them and hands them
	 * out through the getters below.
	 */
	ArrayList<Sprite> _ballSprites = new ArrayList<Sprite>();
	ArrayList<Sprite> _propsSprites = new ArrayList<Sprite>();
	Queue<Sprite> _ballSpriteQueue = new LinkedList<Sprite>();
	/**
	 * Texture path returned by LevelManager.initBgAndFgMap; jOnExit removes this texture from
	 * TextureManager.
	 */
	String fgResPath;

	ForestWorld _fWorld;
	Button _hintButton;
	Button _menuButton;
	Button _skipButton;
	/**
	 * Fixed physics step in seconds, set once to 1 / getGameStepHZ() in the constructor.
	 */
	float _step;
	AtlasLabel _scoreLabel = null;
	int _hintNumber;
	/**
	 * Set only when onHintClicked spends a hint; jOnExit persists the count only while this is
	 * true.
	 */
	boolean _needSetHintNumber = false;
	boolean _isHint;
	boolean _showSkip;

	public B2Layer(Activity ctx, Scene gameScene, int gameLevel, boolean reset,
			boolean isHint, boolean showSkip) {
		// Must come first so the j* callbacks reach this object; jOnExit depends on it to release
		// the foreground texture and save hints.
		setJavaVirtualMethods(this);
		_isHint = isHint;
		_showSkip = showSkip;

		// Bits 1 and 16 must both be set for initBgAndFgMap to get true. DisableBGLayer stores 17
		// (both bits) on OK and 1 on Cancel, so OK yields true and Cancel yields false.
		int number = ForestUtil.getEnableBackgroundNumber(ctx);
		fgResPath = LevelManager.initBgAndFgMap(this, gameLevel,
				(number & 1) != 0 && (number & 16) != 0);

		// The world must exist before TrackBall and TunablesManager are handed it on the next
		// lines.
		_fWorld = new ForestWorld(this, false);
		TrackBall.setLayerAndFworld(this, _fWorld);
		TunablesManager.setTunables(_fWorld, ResolutionManager.MIN_SCALE);

		if (!isHint) {
			Sprite s1 = (Sprite) ResolutionManager.makeSpriteFromMain("menu.png")
					.autoRelease();
			_menuButton = (Button) Button.make(s1, s1, s1, null, this, "onMenuClicked")
					.autoRelease();
			_menuButton.setPosition(ResolutionManager.menuButtonX,
					ResolutionManager.menuButtonY);
			_menuButton.setScale(ResolutionManager.MIN_SCALE);
			addChild(_menuButton);

			Sprite hint1 = (Sprite) ResolutionManager.makeSpriteFromMain("hinta.png")
					.autoRelease();
			Sprite hint2 = (Sprite) ResolutionManager.makeSpriteFromMain("hintb.png")
					.autoRelease();
			_hintButton = (Button) Button.make(hint1, hint2, hint1, null, this, "onHintClicked")
					.autoRelease();
			_hintButton.setPosition(ResolutionManager.hintButtonX, ResolutionManager.hintButtonY);
			_hintButton.setScale(ResolutionManager.MIN_SCALE);
			addChild(_hintButton);

			_hintNumber = ForestUtil.ghn();

			// Skip is built only when the caller asked for it, the level is not 80, and
			// ForestUtil.gc() returns at least 100.
			if (showSkip && gameLevel != 80 && ForestUtil.gc() >= 100) {
				Sprite skip1 = (Sprite) ResolutionManager.makeSpriteFromMain("skip1.png")
						.autoRelease();
				Sprite skip2 = (Sprite) ResolutionManager.makeSpriteFromMain("skip2.png")
						.autoRelease();
				_skipButton = (Button) Button.make(skip1, skip2, skip1, null, this,
						"onSkipClicked").autoRelease();
				_skipButton.setAnchor(0.5f, 0.9f);
				_skipButton.setPosition(ResolutionManager.hintButtonX,
						ResolutionManager.SCORE_BAG_Y);
				_skipButton.setScale(ResolutionManager.MIN_SCALE);
				addChild(_skipButton);
			}

			Sprite leveltext = (Sprite) ResolutionManager.makeSpriteFromMain(
					"leveltext.png").autoRelease();
			leveltext.setPosition(ResolutionManager.LEVELTEXT_X,
					ResolutionManager.LEVELTEXT_Y);
			addChild(leveltext);

			Texture2D n2Tex = (Texture2D) Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "number3.png")
					.autoRelease();
			AtlasLabel leveltextnumber = (AtlasLabel) AtlasLabel.make(
					gameLevel + "", n2Tex, Global.getMapForNumber3()).autoRelease();
			leveltextnumber.setPosition(ResolutionManager.LEVEL_X,
					ResolutionManager.LEVEL_Y);
			leveltextnumber.setScale(ResolutionManager.MIN_SCALE * ResolutionManager.LEVELTEXT_SCALE);
			leveltextnumber.setRotation(90);
			addChild(leveltextnumber);

			initScore();

			TouchManager.setLayerAndFworld(this, _fWorld);

			preparePassLayer(gameScene);
		}

		// Wired in both modes, so contact handling and GameManager also run in the hint view.
		ContactManager.setLayerIQCAndFworld(this, this, _fWorld);
		GameManager.setLayerAndFworld(ctx, gameScene, this, _fWorld, gameLevel, reset,
				isHint);
		setKeyEnabled(true);
		_step = 1.0f / TunablesManager.getGameStepHZ();
		// update(float) is called on each scheduled tick; the 0.0f only fills its argument slot.
		schedule(new TargetSelector(this, "update(float)", new Object[] {
			0.0f
		}));
	}

	public void showSkipButton(boolean show) {
		// The skip button is null in hint mode, or when the conditions in the constructor failed;
		// then this does nothing.
		if (_skipButton != null) {
			_skipButton.setVisible(show);
			_skipButton.setEnabled(show);
		}
	}

	public boolean getShowSkip() {
		return _showSkip;
	}

	private void preparePassLayer(Scene gameScene) {
		_bgSprite = (Sprite) Sprite.make(
				Texture2D.makeJPG(ResolutionManager.RESOURCE_PATH + "passbg.jpg")).autoRelease();
		// Each axis is scaled separately to fill the scene. For example, a 480-wide image on an
		// 800-wide scene gets an x scale of 800/480 ≈ 1.67.
		_bgSprite.setScale(gameScene.getWidth() / _bgSprite.getWidth(), gameScene
				.getHeight()
				/ _bgSprite.getHeight());
		_bgSprite.setPosition(gameScene.getWidth() / 2.0f,
				gameScene.getHeight() / 2.0f);
		// Added to the scene, not to this layer, and kept hidden until onPass shows it behind
		// MenuLayerPass.
		gameScene.addChild(_bgSprite);
		enablePassLayer(false);
	}

	private void enablePassLayer(boolean enable) {
		_bgSprite.setVisible(enable);
	}

	public void onPass(boolean isNewRecord) {
		enablePassLayer(true);
		ColorLayer l = new MenuLayerPass(this, isNewRecord);
		GameManager.getGameScene().addChild(l);
	}

	public ArrayList<Sprite> getBallSprites() {
		return _ballSprites;
	}

	public ArrayList<Sprite> getPropsSprites() {
		return _propsSprites;
	}

	public Queue<Sprite> getBallSpriteQueue() {
		return _ballSpriteQueue;
	}

	public void enableButton(boolean enable) {
		_hintButton.setEnabled(enable);
		_menuButton.setEnabled(enable);
		if (_skipButton != null) {
			_skipButton.setEnabled(enable);
		}
	}

	public void onSkipClicked() {
		SoundManager.playButtonSelect();
		setEnabled(false);
		// The UI is paused and this layer disabled before SkipLayer is added on top; SkipLayer
		// receives this layer.
		Director.getInstance().pauseUI();

		Layer l = new SkipLayer(this);
		Director.getInstance().getRunningScene().addChild(l);
	}

	public void onMenuClicked() {
		// Ignored once the level is passed. Accelerator positions are recorded before the pause so
		// the play menu can work from them.
		if (!GameManager.isGamePassed()) {
			SoundManager.playButtonSelect();
			GameManager.recordAcceleratorsPosition();
			Director.getInstance().pauseUI();
			setEnabled(false);

			MenuLayerPlay menuplay = (MenuLayerPlay) new MenuLayerPlay(this).autoRelease();
			GameManager.getGameScene().addChild(menuplay);
		}
	}

	public void onHintClicked() {
		boolean levelHint = ForestUtil.isLevelHint(GameManager.getGameActivity(),
				GameManager.getGameLevel());
		// A level already marked as hinted costs nothing. Otherwise a hint is spent, or
		// TapjoyLayer is opened when none are left.
		if (!levelHint) {
			if (_hintNumber <= 0) {
				setEnabled(false);
				// The restart flag is set and this layer disabled before TapjoyLayer appears;
				// onClose later re-reads _hintNumber.
				GameManager.setGameRestart(true);

				TapjoyLayer l = new TapjoyLayer(this, GameManager.getGameActivity(), this);
				Director.getInstance().getRunningScene().addChild(l);
				return;
			}
			_hintNumber--;
			// The decrement stays in memory until jOnExit, which saves it and marks the level as
			// hinted, so later clicks on this level are free.
			_needSetHintNumber = true;
		}
		SoundManager.playButtonSelect();
		Scene gameScene = Scene.make();
		// The hint view is a new B2Layer with isHint true and showSkip false on a fresh scene;
		// HintSelectLayer is added after the scene is replaced.
		gameScene.addChild(new B2Layer(
				GameManager.getGameActivity(),
				gameScene,
				GameManager.getGameLevel(), false, true, false));
		Director.getInstance().replaceScene(gameScene);
		HintSelectLayer hlayer = new HintSelectLayer(gameScene, GameManager.getGameLevel());
		gameScene.addChild(hlayer);
	}

	public void addBackButton() {
		setTouchEnabled(true);
	}

	public void update(float delta) {
		GameManager.update();
		// The step uses the fixed _step, not delta. At a 60 Hz setting each call advances 1/60 s
		// however long the frame took.
		_fWorld.mWorld.step(_step, TunablesManager.getGameVelocityIterations(),
				TunablesManager.getGamePositionIterations());
		// Forces are cleared after every step, so anything applying force must do so again each
		// tick.
		_fWorld.mWorld.clearForces();
	}

	public void updateReplayFootprint(float delta) {
		TrackBall.replayFootprint();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		// In hint mode a touch-begin acts like back and never reaches TouchManager.
		if (!_isHint) {
			TouchManager.touchBegan(e);
		} else {
			onBack();
		}
		return super.wyTouchesBegan(e);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		TouchManager.touchEnd(e);
		return super.wyTouchesEnded(e);
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		TouchManager.touchCancelled(e);
		return super.wyTouchesCancelled(e);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		TouchManager.touchMoved(e);
		return super.wyTouchesMoved(e);
	}

	public void beginContact(int contactPointer) {
		ContactManager.ballBeginContact(contactPointer);
	}

	public void endContact(int contactPointer) {
	}

	public void preSolve(int contactPointer, int oldManifoldPointer) {
		ContactManager.ballPreContact(contactPointer);
	}

	public void postSolve(int contactPointer, int contactImpulsePointer) {
		ContactManager.ballBeginContact(contactPointer);
	}

	protected boolean onBackButton() {
		// Returning true consumes the back key after onBack has handled it.
		onBack();
		return true;
	}

	private void initScore() {
		Sprite ms = (Sprite) ResolutionManager.makeSpriteFromMain("levelmoney.png")
				.autoRelease();
		ms.setScale(ResolutionManager.MIN_SCALE * 0.56f);
		ms.setPosition(ResolutionManager.SCORE_BAG_X,
				ResolutionManager.SCORE_BAG_Y);
		addChild(ms);

		Texture2D n1Tex = (Texture2D) Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "number3.png")
				.autoRelease();
		// The label starts empty until setScore is called.
		_scoreLabel = (AtlasLabel) AtlasLabel.make("", n1Tex,
				Global.getMapForNumber3()).autoRelease();
		_scoreLabel.setPosition(ResolutionManager.SCORE_X,
				ResolutionManager.SCORE_Y);
		_scoreLabel.setScale(ResolutionManager.MIN_SCALE * ResolutionManager.LEVELTEXT_SCALE);
		_scoreLabel.setRotation(90);
		addChild(_scoreLabel);
	}

	public void setScore(String str) {
		// Null in hint mode, because initScore is only called in play mode.
		if (this._scoreLabel != null) {
			this._scoreLabel.setText(str);
		}
	}

	public void onBack() {
		// In play mode back opens the play menu. In hint mode it rebuilds a new hint scene for the
		// same level, the same steps onHintClicked uses.
		if (!_isHint) {
			onMenuClicked();
		} else {
			Scene gameScene = Scene.make();
			gameScene.addChild(new B2Layer(
					GameManager.getGameActivity(),
					gameScene,
					GameManager.getGameLevel(), false, true, false));
			Director.getInstance().replaceScene(gameScene);
			HintSelectLayer hlayer = new HintSelectLayer(gameScene, GameManager.getGameLevel());
			gameScene.addChild(hlayer);
		}
	}

	public void onReplay() {
		// Undoes onPass: hides the pass background, resets this layer's scale and position to
		// identity, re-enables input, and sets GameManager's retry flag.
		enablePassLayer(false);
		setScale(1.0f);
		setPosition(0.0f, 0.0f);
		setEnabled(true);
		GameManager.setGameRetry(true);
	}

	public void jDraw() {
	}

	public void jOnEnter() {
	}

	public void jOnEnterTransitionDidFinish() {
	}

	public void jOnExit() {
		// Releases the foreground texture loaded by initBgAndFgMap.
		TextureManager.getInstance().removeTexture(fgResPath);

		// Saves the hint count and marks the level as hinted only in play mode after a hint was
		// spent, so leaving without using one writes nothing.
		if ((!_isHint) && (_needSetHintNumber)) {
			ForestUtil.shn(_hintNumber);
			ForestUtil.setLevelHint(GameManager.getGameActivity(),
					GameManager.getGameLevel());
		}
	}

	public void onClose() {
		// Re-reads the stored hint count, so a later onHintClicked checks the current value
		// instead of the cached one.
		_hintNumber = ForestUtil.ghn();
	}
}
