/*
 * Overlays the game with a translucent black layer (alpha 150) showing one sprite for each hint
 * the current level offers. Tapping a hint sprite loads that recorded track and replays it.
 * Tapping anywhere else, or pressing back, replaces the scene with a fresh game layer for the
 * current level. Sprite order in listHintSprite matches hint numbering, and the touch handler
 * depends on that.
 */
package com.hz.game.forest.hint;

import android.view.MotionEvent;

import com.hz.game.forest.B2Layer;
import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wwcd.logger.LoggerFactory;

import java.util.LinkedList;

public class HintSelectLayer extends ColorLayer{

	LinkedList<Sprite> listHintSprite = new LinkedList<Sprite>();
	Scene _scene;
	int _level;
	public HintSelectLayer(Scene scene,int level){
		super(WYColor4B.make(0,0, 0,150));
		_scene=scene;
		_level=level;
		init();
		
		this.setKeyEnabled(true);
		this.setTouchEnabled(true);
	}
	
	int _hintNumber;
	private void init(){
		// Levels are 1-based, hence the _level-1 index. A count outside 1–4 leaves hintY and
		// hintInterval at 0, so every sprite stacks at the bottom.
		_hintNumber=Global.hintNumber[_level-1];
		float hintX=ResolutionManager.HINT_X;
		float hintY=0;
		float hintInterval=0;
		
		switch(_hintNumber){
		case 1:
			hintY=ResolutionManager.HINT_START_Y_FOR_1;
			break;
		case 2:
			hintY=ResolutionManager.HINT_START_Y_FOR_2;
			hintInterval=ResolutionManager.HINT_INTERVAL_FOR_2;
			break;
		case 3:
			hintY=ResolutionManager.HINT_START_Y_FOR_3;
			hintInterval=ResolutionManager.HINT_INTERVAL_FOR_3;
			break;
		case 4:
			hintY=ResolutionManager.HINT_START_Y_FOR_4;
			hintInterval=ResolutionManager.HINT_INTERVAL_FOR_4;
			break;
		}
		
		// Sprites go downward from the start Y, one interval apart; image names and list order
		// both run from 1 up.
		for(int i=0;i<_hintNumber;i++){
			Sprite hintSprite=(Sprite)ResolutionManager.makeSpriteFromResource3(String.format("hint%d.png", i+1)).autoRelease();
			hintSprite.setPosition(hintX,hintY);
			this.addChild(hintSprite);
			hintY-=hintInterval;
			listHintSprite.add(hintSprite);
		}
		
	}
	
	private void onHintClicked(int i){
		SoundManager.playButtonSelect();
		try {
			
			// i is 1-based: level 2, second hint gives "hint/2_2". The overlay is removed only
			// after loading succeeds. On an exception it is logged and the overlay stays.
			String suffix=""+ _level+"_"+i;
			
			TrackBall.fromFile("hint/"+suffix);
			GameManager.getGameScene().removeChild(this, true);
			TrackBall.replayAllFootprint();
			
		} catch (Exception e) {
			LoggerFactory.logger.error(this.getClass(),"Exception", e.toString());
		}
	}

	
	/**
	 * Builds a new Scene around a new B2Layer for the current level; the last flag is whether that
	 * level equals ForestUtil.gel().
	 */
	private void onBack(){
		Scene gameScene = Scene.make();
		gameScene.addChild(new B2Layer(GameManager.getGameActivity(),gameScene,GameManager.getGameLevel(),false,false,
		(GameManager.getGameLevel() == ForestUtil.gel())));		
		Director.getInstance().replaceScene(gameScene);
	
	}
	
	@Override
	protected boolean onBackButton() {
		onBack();
 		return true;
	}
	
	
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint loc=Director.getInstance().convertToGL(event.getX(), event.getY());
		// Counting from 1 and breaking on a hit means i passes the list size only when no sprite
		// was hit. With 3 hints, a miss leaves i at 4, which triggers onBack.
		int i=1;
		for (Sprite hint : listHintSprite) {
			if(hint.hitTest(loc.x, loc.y)){
				onHintClicked(i);
				break;
			}
			i++;
		}
		if(i>listHintSprite.size())
			onBack();
		// The event is still handed to the superclass after a hint or back action.
		return super.wyTouchesBegan(event);
	}
}
