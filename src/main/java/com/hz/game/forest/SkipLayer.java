/*
 * A semi-transparent modal dialog that asks whether to skip the current level, with OK and Cancel
 * buttons laid out from ResolutionManager coordinates. Both handlers resume the director's UI and
 * re-enable the layer passed to the constructor. OK either opens the box selection scene or flags
 * the game manager to advance, depending on whether the level is a multiple of Global.BOX_LEVEL.
 */
package com.hz.game.forest;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;

public class SkipLayer extends ColorLayer{

	/**
	 * Layer underneath the dialog; both buttons set it enabled again when the dialog closes.
	 */
	Layer	_layer;
	public SkipLayer(Layer l) {
		super(WYColor4B.make(0, 0, 0, 150));
		_layer = l;
		init();
		setKeyEnabled(true);
	}
	
	private void init(){
		Sprite s = (Sprite)ResolutionManager.makeSpriteFromResource3("dlgbg.png").autoRelease();
		s.setPosition(ResolutionManager.PAUSE_BG_X, ResolutionManager.PAUSE_BG_Y);
		addChild(s);
		
		s = (Sprite)ResolutionManager.makeSpriteFromLevel("skipmsg.png").autoRelease();
		s.setPosition(ResolutionManager.skip_msg_X, ResolutionManager.PAUSE_BG_Y);
		addChild(s);
		
		Sprite s1 = (Sprite)ResolutionManager.makeSpriteFromMain("ok1.png").autoRelease();
		Sprite s2 = (Sprite)ResolutionManager.makeSpriteFromMain("ok2.png").autoRelease();
		Button b = Button.make(s1, s2, s1, null, this, "onOk");
		b.setScale(ResolutionManager.MIN_SCALE * 0.8f);
		b.setPosition(ResolutionManager.skip_button_X, ResolutionManager.skip_ok_Y);
		addChild(b);
		
		s1 = (Sprite)ResolutionManager.makeSpriteFromMain("cancel1.png").autoRelease();
		s2 = (Sprite)ResolutionManager.makeSpriteFromMain("cancel2.png").autoRelease();
		b = Button.make(s1, s2, s1, null, this, "onCancel");
		b.setScale(ResolutionManager.MIN_SCALE * 0.8f);
		b.setPosition(ResolutionManager.skip_button_X, ResolutionManager.skip_cancel_Y);
		addChild(b);
	}

	public void onOk(){
		SoundManager.playButtonSelect();
		ForestUtil.ac(-100);
		// A level that is not a multiple of BOX_LEVEL passes the next level number to sel. A
		// multiple passes the current level to slp instead.
		if(GameManager.getGameLevel() % Global.BOX_LEVEL != 0){
			ForestUtil.sel(GameManager.getGameLevel() + 1);
		}else{
			ForestUtil.slp(GameManager.getGameLevel());
		}
		Director.getInstance().resumeUI();
		_layer.setEnabled(true);
		// On a box level the whole scene is replaced. initNum is 5 minus the number of whole
		// BOX_LEVEL blocks reached, so level 2 * BOX_LEVEL gives 5 - 2 = 3.
		if(GameManager.getGameLevel() % Global.BOX_LEVEL == 0){
			Scene s = Scene.make();
			int initNum = 5 - GameManager.getGameLevel() / Global.BOX_LEVEL;
			BoxSelectLayer l = new BoxSelectLayer(GameManager.getGameActivity(), s, initNum);
			s.addChild(l);
			Director.getInstance().replaceScene(s);
		}else{
			// Otherwise the game manager is flagged to move on, and the dialog removes itself from
			// the running scene.
			GameManager.setGameNext(true);
			GameManager.setGamePass(true);
			Director.getInstance().getRunningScene().removeChild(this, true);
		}
	}

	public void onCancel(){
		SoundManager.playButtonSelect();
		Director.getInstance().getRunningScene().removeChild(this, true);
		Director.getInstance().resumeUI();
		_layer.setEnabled(true);
	}
	
	/**
	 * Returning true reports the back key as handled, so it does not close this dialog.
	 */
	@Override
	protected boolean onBackButton() {
		return true;
	}
}
