/*
 * Shows a vertical pager of level boxes and opens the level list of an unlocked box. init reads
 * the unlocked level count from ForestUtil.gel() and may adjust it through ForestUtil.up. It then
 * darkens and locks each box whose first level lies beyond that count, and adds six pages in
 * reverse order. A page click is mapped back to a box number; if that box is unlocked, the scene
 * is replaced with a LevelSelectBgLayer for it.
 */
package com.hz.game.forest;

import android.app.Activity;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.hz.game.forest.util.GameUtil;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class BoxSelectLayer extends Layer implements
		PageControl.IPageControlCallback {
	/**
	 * Page count of the pager: five box pages plus the coming-soon page.
	 */
	public static final int totalBox = 6;
	/**
	 * Highest unlocked level count; it decides locks, the initial page and which clicks are
	 * accepted.
	 */
	int _enableLevels;
	PageControl _pageControl;
	Scene _scene;
	Activity _activity;

	public BoxSelectLayer(Activity activity, Scene s, int initNum) {
		_scene = s;
		_activity = activity;
		init(initNum);
		_scene.autoRelease(true);
	}

	private void init(int initNum) {
		GameUtil.setBackGroundPng(_scene, ResolutionManager.RESOURCE_PATH + "slbg.png");

		Sprite page1 = (Sprite) ResolutionManager.makeSpriteFromLevel("box1.png")
				.autoRelease();
		Sprite page2 = (Sprite) ResolutionManager.makeSpriteFromLevel("coming_soon.png")
				.autoRelease();

		int flashIndex = -1;
		_enableLevels = ForestUtil.gel();
		// Only when the count sits exactly on a box boundary k*BOX_LEVEL (and is not 80).
		// ForestUtil.up returning 0 flashes box k's cost sprite. Returning 1 bumps the count to
		// k*BOX_LEVEL+1, which unlocks box k.
		if ((_enableLevels % Global.BOX_LEVEL == 0) && (_enableLevels != 80)) {
			int ret = ForestUtil.up(_enableLevels, Global.BOX_LEVEL);
			if (ret == 0)
				flashIndex = _enableLevels / Global.BOX_LEVEL;
			else if (ret == 1)
				_enableLevels++;
		}

		Sprite[] levelSprite = new Sprite[4];
		// Boxes 1 to 4 use box2.png to box5.png. Box i is locked while the count is at most
		// i*BOX_LEVEL, that is, while its first level i*BOX_LEVEL+1 is not yet reached.
		for (int i = 1; i < 5; i++) {
			levelSprite[i - 1] = (Sprite) ResolutionManager
					.makeSpriteFromLevel(String.format("box%d.png", i + 1)).autoRelease();
			if (_enableLevels <= i * Global.BOX_LEVEL) {
				levelSprite[i - 1].setColor(WYColor3B.make(100, 100, 100));

				Sprite lock = (Sprite) ResolutionManager.makeSpriteFromLevel2("lock.png")
						.autoRelease();
				lock.setPosition(levelSprite[i - 1].getWidth() / 5.0f * 3.0f,
						levelSprite[i - 1].getHeight() / 2.0f);
				levelSprite[i - 1].addChild(lock);

				Sprite needcoin;
				// Boxes 1 to 3 show box2c.png to box4c.png; box 4 reuses box4c.png.
				if (i <= 3) {
					needcoin = (Sprite) ResolutionManager.makeSpriteFromLevel2(
							String.format("box%dc.png", i + 1)).autoRelease();
				} else {
					needcoin = (Sprite) ResolutionManager.makeSpriteFromLevel2("box4c.png")
							.autoRelease();
				}
				needcoin.setPosition(levelSprite[i - 1].getWidth() / 4.0f,
						levelSprite[i - 1].getHeight() / 2.0f);
				levelSprite[i - 1].addChild(needcoin);

				if (i == flashIndex) {
					Blink bk = (Blink) Blink.make(1.0f, 1).autoRelease();
					RepeatForever a = (RepeatForever) RepeatForever.make(bk)
							.autoRelease();
					needcoin.runAction(a);
				}
			}
		}

		// Scales with screen size: MIN_SCALE 1.0 gives 120, 1.5 gives 255, and 0.75 gives 52.5,
		// truncated to 52.
		int space = (int) (120.0f + 270.0f * (ResolutionManager.MIN_SCALE - 1.0f));
		this._pageControl = PageControl.make();
		this._pageControl.setPageSpacing(space);
		// Pages are added in reverse, so page p shows box 5 - p: page 0 is coming soon, pages 1–4
		// are boxes 4 down to 1, and page 5 is box 0.
		this._pageControl.addPage(page2);
		this._pageControl.addPage(levelSprite[3]);
		this._pageControl.addPage(levelSprite[2]);
		this._pageControl.addPage(levelSprite[1]);
		this._pageControl.addPage(levelSprite[0]);
		this._pageControl.addPage(page1);
		if (initNum == -1)
			this._pageControl.setInitialPage(5 - (this._enableLevels - 1) / Global.BOX_LEVEL);
		else
			this._pageControl.setInitialPage(initNum);
		this._pageControl.setCallback(this);

		this._pageControl.setVertical(true);
		addChild(this._pageControl);

		Sprite levelpack = (Sprite) ResolutionManager.makeSpriteFromMain("level_pack.png")
				.autoRelease();
		levelpack.setPosition(ResolutionManager.pack_text_X,
				ResolutionManager.pack_text_Y);
		addChild(levelpack);

		Sprite mb = (Sprite) ResolutionManager.makeSpriteFromMain("moneybag.png")
				.autoRelease();
		mb.setPosition(ResolutionManager.levelMBX,
				ResolutionManager.levelMBY);
		addChild(mb);

		Texture2D n1Tex = (Texture2D) Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "number3.png")
				.autoRelease();
		int tc = ForestUtil.gc();
		AtlasLabel tcLabel = (AtlasLabel) AtlasLabel.make("" + tc, n1Tex,
				Global.getMapForNumber3()).autoRelease();
		tcLabel.setPosition(ResolutionManager.levelTCX,
				ResolutionManager.levelTCY);
		tcLabel.setScale(ResolutionManager.MIN_SCALE);
		tcLabel.setRotation(90);
		addChild(tcLabel);
	}

	public void onPageChanged(int pageControlPointer, int index) {
	}

	public void onPageClicked(int pageControlPointer, int index) {
		// Page 0 is the coming-soon page and does nothing.
		if (index == 0)
			return;
		index = 5 - index;
		// A box opens only if its first level is unlocked. For example, page 3 maps to box 2,
		// which needs a count of at least 2*BOX_LEVEL+1.
		if (index * Global.BOX_LEVEL + 1 <= _enableLevels) {
			SoundManager.playButtonSelect();
			Scene gameScene = Scene.make();
			gameScene.addChild(new LevelSelectBgLayer(_activity, gameScene, index, 1));
			Director.getInstance().replaceScene(gameScene);
		}
	}

	public void onPagePositionChanged(int pageControlPointer, int index,
			float percentage) {
	}
}
