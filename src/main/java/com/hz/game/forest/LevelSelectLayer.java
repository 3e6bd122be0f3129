/*
 * Builds one page of eight level slots, starting at a given level number, and starts the chosen
 * level when one is tapped. The constructor reads the highest unlocked level, then init lays out
 * each slot from ResolutionManager's per-slot position, angle and offset tables, and then touch is
 * enabled. A tap counts only when both the press and the release hit an unlocked slot and the
 * release stays within a small square around the press. wyTouchesBegan records that square in
 * shared fields, and wyTouchesEnded checks them before it switches the music and replaces the
 * scene with a B2Layer.
 */
package com.hz.game.forest;

import android.app.Activity;
import android.view.MotionEvent;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.BGMusicManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.level.LevelManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class LevelSelectLayer extends Layer {
	/**
	 * Level number shown in slot 0; slot i shows level _levelStartIndex + i.
	 */
	int _levelStartIndex;
	Activity _activity;
	Sprite[] _sprite;
	/**
	 * Highest unlocked level number; any slot whose level is greater is drawn locked and ignores
	 * touches.
	 */
	int _enableLevels;

	/**
	 * Set in wyTouchesBegan and read in wyTouchesEnded; _isTouch is true only when the last press
	 * landed on an unlocked slot.
	 */
	WYRect _touchRect;
	boolean _isTouch;

	public LevelSelectLayer(Activity activity, int levelIndex) {
		this.setRelativeAnchorPoint(true);

		_activity = activity;
		_levelStartIndex = levelIndex;
		_enableLevels = ForestUtil.gel();

		this.init();

		// Removed from the texture cache only after init has built every slot.
		TextureManager.getInstance().removeTexture(
				ResolutionManager.RESOURCE_PATH + "level.png");

		this.setTouchEnabled(true);
	}

	private void init() {
		_sprite = new Sprite[8];

		for (int i = 0; i < 8; i++) {
			int index = _levelStartIndex + i;

			Sprite pic_sprite = null;
			Sprite fg_sprite = null;

			// Unlocked slots get the lbg1 frame plus the level's background picture and foreground
			// sprite; locked slots get only the lbg2 frame.
			if (index <= _enableLevels) {
				_sprite[i] = (Sprite) ResolutionManager.makeSpriteFromMain(
						"lbg1.png"
						).autoRelease();

				Texture2D pic_texture = (Texture2D) Texture2D.makeJPG(
						LevelManager.getBgResByLevel(index)
						).autoRelease();
				pic_sprite = (Sprite) Sprite.make(pic_texture).autoRelease();

				fg_sprite = ResolutionManager.makeSpriteFromFg(index);
			} else {
				_sprite[i] = (Sprite) ResolutionManager.makeSpriteFromMain(
						"lbg2.png"
						).autoRelease();
			}

			// The picture and the foreground share the slot position shifted by the per-slot
			// indents, and the slot angle; only the picture is scaled by levelWScale and
			// levelHScale. Both are added before the frame.
			if (pic_sprite != null) {
				pic_sprite.setPosition(ResolutionManager.levelPos[i].x
						+ ResolutionManager.levelWIndent[i],
						ResolutionManager.levelPos[i].y
								+ ResolutionManager.levelHIndent[i]);
				pic_sprite.setRotation(ResolutionManager.levelAngle[i]);
				pic_sprite.setScale(ResolutionManager.levelWScale,
						ResolutionManager.levelHScale);

				fg_sprite.setPosition(ResolutionManager.levelPos[i].x
						+ ResolutionManager.levelWIndent[i],
						ResolutionManager.levelPos[i].y
								+ ResolutionManager.levelHIndent[i]);
				fg_sprite.setRotation(ResolutionManager.levelAngle[i]);

				this.addChild(pic_sprite);
				this.addChild(fg_sprite);
			}

			_sprite[i].setPosition(ResolutionManager.levelPos[i].x,
					ResolutionManager.levelPos[i].y);
			_sprite[i].setRotation(ResolutionManager.levelAngle[i]);

			this.addChild(_sprite[i]);

			Texture2D label_texture = null;

			// The level number uses number21 for unlocked slots and number22 for locked ones, and
			// it is turned 90 degrees past the slot angle.
			if (index <= _enableLevels) {
				label_texture = (Texture2D) Texture2D.makePNG(
						ResolutionManager.RESOURCE_PATH + "number21.png").autoRelease();
			} else
				label_texture = (Texture2D) Texture2D.makePNG(
						ResolutionManager.RESOURCE_PATH + "number22.png").autoRelease();

			AtlasLabel atlas = (AtlasLabel) AtlasLabel.make(
					index + "",
					label_texture,
					Global.getMapForNumber2()
					).autoRelease();

			atlas.setPosition(
					ResolutionManager.levelPos[i].x
					+ ResolutionManager.levelTextX,
					ResolutionManager.levelPos[i].y
							+ ResolutionManager.levelTextY
					);

			atlas.setScale(ResolutionManager.MIN_SCALE);
			atlas.setRotation(90 + ResolutionManager.levelAngle[i]);

			this.addChild(atlas);

			// Best score and coin icons are drawn only for unlocked levels.
			if (index <= _enableLevels) {
				int bestScore = ForestUtil.getLevelBestScore(_activity,
						index);

				label_texture = (Texture2D) Texture2D.makePNG(
						ResolutionManager.RESOURCE_PATH + "number1.png").autoRelease();

				atlas = (AtlasLabel) AtlasLabel.make(
						bestScore + "",
						label_texture,
						Global.getMapForNumber1()
						).autoRelease();

				atlas.setPosition(
						ResolutionManager.levelPos[i].x
								+ ResolutionManager.levelScoreX[i],
						ResolutionManager.levelPos[i].y
								+ ResolutionManager.levelScoreY[i]);
				atlas.setScale(ResolutionManager.MIN_SCALE);
				atlas.setRotation(90 + ResolutionManager.levelAngle[i]);

				this.addChild(atlas);

				// Coin icons appear only once the level has a nonzero best score.
				if (bestScore!=0) {
					/** Draw the coin icon information */
					int coins = ForestUtil
							.getCoinEatenNumber(_activity, index);

					String coinPath[] = {
							"gold1.png",
							"silver1.png",
							"copper1.png",
							"iron1.png"
					};

					int coinFlag[] = {
							8, 4, 2, 1
					};

					// coins is a bit mask checked against coinFlag: with coins of 10 (8 | 2), the
					// gold and copper images are drawn while silver and iron show
					// transparent_coin.png, so all four positions are always filled.
					for (int k = 0; k < 4; k++) {
						Sprite sprite;
						if ((coinFlag[k] & coins) != 0) {
							sprite = (Sprite) ResolutionManager
									.makeSpriteFromMain(coinPath[k]).autoRelease();
						} else {
							sprite = (Sprite) ResolutionManager
									.makeSpriteFromMain("transparent_coin.png").autoRelease();
						}

						sprite.setPosition(
								ResolutionManager.levelPos[i].x
										+ ResolutionManager.levelCoinX[i][k],
								ResolutionManager.levelPos[i].y
										+ ResolutionManager.levelCoinYBase[k]
										+ ResolutionManager.levelCoinY[i]);

						// Shrinks each coin to 70 percent of the scale it was created with.
						sprite.setScale(sprite.getScale() * 0.7f);

						this.addChild(sprite);
					}
				}
			}
		}
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Acts only if the press started on an unlocked slot.
		if (_isTouch) {
			WYPoint xy = Director.getInstance().convertToGL(event.getX(),
					event.getY());

			for (int i = 0; i < 8; i++) {
				int index = _levelStartIndex + i;
				if (index <= _enableLevels
						&& _sprite[i].hitTest(xy.x, xy.y)) {
					// A release more than half of TOUCH_EDGE away from the press on either axis is
					// treated as a drag and starts nothing.
					if (_touchRect.containsPoint(xy)) {
						SoundManager.playButtonSelect();
						// Unless ForestUtil.isFull is true, every level above 0 opens the full
						// version dialog instead of starting.
						if (index > 0 && !ForestUtil.isFull(_activity)) {
							ForestUtil.openFullVersionDialog(_activity);
						} else {
							BGMusicManager.gameBGPause();
							// The music id groups levels into blocks of Global.BOX_LEVEL, counting
							// from 1: levels 1 to BOX_LEVEL give 1, and level BOX_LEVEL + 1 gives
							// 2.
							BGMusicManager.setBgId((index - 1) / Global.BOX_LEVEL + 1);
							BGMusicManager.gameBGStart();

							Scene scene = Scene.make();
							// The last argument is true only when the chosen level is the highest
							// unlocked one.
							scene.addChild(
									new B2Layer(
											_activity,
											scene,
											index,
											true,
											false,
											_enableLevels == index
											)
									);
							Director.getInstance().replaceScene(scene);
						}
					}
					// Stops at the first unlocked slot hit, whether or not the release was inside
					// the square.
					break;
				}
			}
		}
		return super.wyTouchesEnded(event);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint xy = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		for (int i = 0; i < 8; i++) {
			int index = _levelStartIndex + i;
			if (index <= _enableLevels
					&& _sprite[i].hitTest(xy.x, xy.y)) {
				// Records the press and a square TOUCH_EDGE wide centred on it: a press at (100,
				// 200) gives a square from (94, 194) with sides of 12.
				_isTouch = true;

				// small square around the touch point; the release must land inside it
				_touchRect = WYRect
						.make(xy.x - TOUCH_EDGE / 2,
								xy.y - TOUCH_EDGE / 2,
								TOUCH_EDGE,
								TOUCH_EDGE);

				return super.wyTouchesBegan(event);
			}
		}

		// A press outside every unlocked slot clears the flag, so the following release is
		// ignored.
		_isTouch = false;

		return super.wyTouchesBegan(event);
	}

	/**
	 * Side length, in GL coordinates, of the square that a release must fall inside to count as a
	 * tap.
	 */
	private static final float TOUCH_EDGE = 12f;
}
