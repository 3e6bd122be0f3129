/*
 * Shows a modal message over a fully transparent colour layer: a dialog background, a message
 * sprite loaded from level resources, and an OK button. The back key is swallowed, so OK is the
 * only way out. OK removes the dialog from the running scene, resumes the director's UI and
 * re-enables the layer given to the constructor.
 */
package com.hz.game.forest;

import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;

// 消息对话框
public class GameMsgLayer extends ColorLayer {
	protected GameMsgLayer(Layer layer, String msg, boolean isSmile) {
		super(WYColor4B.make(0, 0, 0, 0));
		_layer = layer;
		_isSmile = isSmile;
		// 布局
		init(msg);

		setKeyEnabled(true);
	}

	@Override
	protected boolean onBackButton() {
		// Consuming the back key keeps the dialog open until OK is pressed.
		return true;
	}

	private void init(String msg) {
		// 背景
		Sprite bgSprite = (Sprite) ResolutionManager.makeSpriteFromResource3("dlgbg.png").autoRelease();
		bgSprite.setPosition(ResolutionManager.PAUSE_BG_X, ResolutionManager.PAUSE_BG_Y);
		addChild(bgSprite);
		
		Sprite msgSprite = (Sprite) ResolutionManager.makeSpriteFromLevel(msg).autoRelease();
		
		msgSprite.setPosition(ResolutionManager.MSG_X, ResolutionManager.MSG_Y);
		addChild(msgSprite);
		
		Sprite ok1 = (Sprite) ResolutionManager.makeSpriteFromMain("ok1.png").autoRelease();
		Sprite ok2 = (Sprite) ResolutionManager.makeSpriteFromMain("ok2.png").autoRelease();
		// The button calls onOk by this name, so renaming that method breaks the button.
		Button okButton = Button.make(ok1, ok2, ok2, null, this,
				"onOk");
		okButton.setScale(ResolutionManager.MIN_SCALE);
		okButton.setPosition(ResolutionManager.MSG_OK_X, ResolutionManager.MSG_OK_Y);
		addChild(okButton);
	}
	boolean _isSmile;
	Layer _layer;

	public void onOk() {
		SoundManager.playButtonSelect();
		Director.getInstance().getRunningScene().removeChild(this, true);
		Director.getInstance().resumeUI();
		_layer.setEnabled(true);
	}
}
