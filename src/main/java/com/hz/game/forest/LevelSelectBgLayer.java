/*
 * Builds the level-choice screen for one box: a background, title, money bag, and the value of
 * ForestUtil.gc() drawn rotated. Below them is a vertical PageControl of two LevelSelectLayer
 * pages with two arrow buttons. Each arrow's alpha doubles as page state: the arrow at 255 is
 * usable and the one at 128 is dimmed. onPageChanged, onLeft and onRight keep that pairing in step
 * with the current page, and back returns to BoxSelectLayer.
 */
package com.hz.game.forest;

import android.app.Activity;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.hz.game.forest.util.GameUtil;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class LevelSelectBgLayer extends Layer implements PageControl.IPageControlCallback {
	public LevelSelectBgLayer(Activity activity, Scene scene, int boxIndex, int initialPageIndex) {
		_activity = activity;
		_scene = scene;
		// 背景图片填充
		GameUtil.setBackGroundPng(_scene, ResolutionManager.RESOURCE_PATH + "slbg.png");
		init(activity, boxIndex, initialPageIndex);

		setKeyEnabled(true);
		_scene.autoRelease(true);
	}

	Scene _scene;
	Activity _activity;
	PageControl _pageControl;
	Button _arrows1;
	Button _arrows2;

	private void init(Activity activity, int boxIndex, int initialPageIndex) {
		Sprite sprite = (Sprite) ResolutionManager.makeSpriteFromMain("chooselevel.png").autoRelease();
        sprite.setPosition(ResolutionManager.levelChooseTextX, ResolutionManager.levelChooseTextY);
        addChild(sprite);
        
        sprite = (Sprite) ResolutionManager.makeSpriteFromMain("moneybag.png").autoRelease();
        sprite.setPosition(ResolutionManager.levelMBX, ResolutionManager.levelMBY);
        addChild(sprite);
        
    	// Digits are drawn from the number3.png atlas through Global's character map.
    	Texture2D texture = (Texture2D) Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "number3.png").autoRelease();
    	int tc = ForestUtil.gc();
        
        AtlasLabel atlasLabel = (AtlasLabel)AtlasLabel.make(""+tc, texture, Global.getMapForNumber3()).autoRelease();
        atlasLabel.setPosition(ResolutionManager.levelTCX, ResolutionManager.levelTCY);
        atlasLabel.setScale(ResolutionManager.MIN_SCALE);
        atlasLabel.setRotation(90.0f);
        addChild(atlasLabel);
        
		// Page 0 is given boxIndex * Global.BOX_LEVEL + 9 and page 1 is given boxIndex *
		// Global.BOX_LEVEL + 1, so the higher offset comes first.
		Layer layer1 = new LevelSelectLayer(activity, boxIndex * Global.BOX_LEVEL + 9);
		Layer layer2 = new LevelSelectLayer(activity, boxIndex * Global.BOX_LEVEL + 1);

		_pageControl = PageControl.make();
		_pageControl.setPageSpacing(0.0f);
		_pageControl.addPage(layer1);
		_pageControl.addPage(layer2);
		_pageControl.setInitialPage(initialPageIndex);
		_pageControl.setVertical(true);
		_pageControl.setCallback(this);
		addChild(_pageControl);

		// 前一页, 后一页
		Sprite dot1 = (Sprite) ResolutionManager.makeSpriteFromMain("arrows.png").autoRelease();
		dot1.setFlipY(true);
		// Buttons call their targets by method name, so onLeft and onRight must keep these names.
		_arrows1 = Button.make(dot1, dot1, dot1, null, this, "onLeft");
		_arrows1.setScale(ResolutionManager.MIN_SCALE);
		_arrows1.setPosition(ResolutionManager.dotX,
				ResolutionManager.dot1Y);
		addChild(_arrows1);

		Sprite dot2 = (Sprite) ResolutionManager.makeSpriteFromMain("arrows.png").autoRelease();
		_arrows2 = Button.make(dot2, dot2, dot2, null, this, "onRight");
		_arrows2.setScale(ResolutionManager.MIN_SCALE);
		_arrows2.setPosition(ResolutionManager.dotX, ResolutionManager.dot2Y);
		addChild(_arrows2);

		// Starting on page 1 dims the first arrow and any other start dims the second, matching
		// onPageChanged.
		if (initialPageIndex == 1) {
			_arrows1.setAlpha(128);
		} else
			_arrows2.setAlpha(128);

	}

	@Override
	protected boolean onBackButton() {
		onBack();
		return true;
	}

	public void onBack() {
		SoundManager.playButtonSelect();
		Scene s = Scene.make();
		s.addChild(new BoxSelectLayer(_activity, s, -1));
		Director.getInstance().replaceScene(s);
	}

	@Override
	public void onPageChanged(int pageControlPointer, int pageIndex) {
		// Keeps the arrows in step after a swipe: on page 1 the first arrow is dimmed, otherwise
		// the second.
		if (pageIndex == 1) {
			_arrows1.setAlpha(128);
			_arrows2.setAlpha(255);
		} else {
			_arrows1.setAlpha(255);
			_arrows2.setAlpha(128);
		}
	}

	@Override
	public void onPageClicked(int pageControlPointer, int pageIndex) {
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pageIndex,
			float currentPageFloatIndex) {
	}

	public void onLeft() {
		// Full alpha on the first arrow means page 0 is showing, so this scrolls to page 1 over
		// 1.2 seconds and swaps the dimming; a tap on the dimmed arrow does nothing.
		if (_arrows1.getAlpha() == 255) {
			_pageControl.gotoPage(1, 1.2f);
			_arrows1.setAlpha(128);
			_arrows2.setAlpha(255);
		}
	}

	public void onRight() {
		// Mirror of onLeft: it acts only while page 1 is showing and scrolls back to page 0.
		if (_arrows2.getAlpha() == 255) {
			_pageControl.gotoPage(0, 1.2f);
			_arrows1.setAlpha(255);
			_arrows2.setAlpha(128);
		}
	}
}
