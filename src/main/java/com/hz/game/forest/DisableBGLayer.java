/*
 * Shows a dialog that stores the player's background choice, then moves on to the pass page. The
 * dialog is drawn on a fully transparent ColorLayer. OK stores 17 and Cancel stores 1, each with
 * bit 256 added when the checkbox is ticked, through ForestUtil.setEnableBackgroundNumber. Both
 * then remove the dialog, re-enable the layer given to the constructor, and call
 * GameManager.showPassPage.
 */
package com.hz.game.forest;

import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;

public class DisableBGLayer extends ColorLayer {
	
	/**
	 * The layer that was disabled while this dialog is shown; it is re-enabled by either button.
	 */
	private Layer _layer;
	
	/**
	 * Toggled by onCheckbox; it decides whether bit 256 is added to the stored value.
	 */
	private boolean _checkboxState = false;
	private Sprite _checkboxYes;
	
	public DisableBGLayer(Layer layer) {
		// Alpha 0 makes the color layer itself invisible; only the sprites and buttons show.
		super(WYColor4B.make(0, 0, 0, 0));
		_layer = layer;
		init();
		setKeyEnabled(true);
	}
	
	private void init() {
		Sprite dlgbg = (Sprite)ResolutionManager.makeSpriteFromResource3("dlgbg2.png").autoRelease();
		dlgbg.setPosition(ResolutionManager.disable_msg_X, ResolutionManager.disable_msg_Y);
		addChild(dlgbg);
		
		Sprite weaktext = (Sprite)ResolutionManager.makeSpriteFromLevel("weak.png").autoRelease();		
		weaktext.setPosition(ResolutionManager.disable_msg_X, ResolutionManager.disable_msg_Y);
		addChild(weaktext);
		
		Sprite ok1 = (Sprite)ResolutionManager.makeSpriteFromMain("ok1.png").autoRelease();
		Sprite ok2 = (Sprite)ResolutionManager.makeSpriteFromMain("ok2.png").autoRelease();
		Button okButton = (Button)Button.make(ok1, ok2, ok2, null, this, "onOk").autoRelease();
		okButton.setPosition(ResolutionManager.disable_okX, ResolutionManager.disable_okY);
		okButton.setScale(ResolutionManager.MIN_SCALE);
		addChild(okButton);

		Sprite cancel1 = (Sprite)ResolutionManager.makeSpriteFromMain("cancel1.png").autoRelease();
		Sprite cancel2 = (Sprite)ResolutionManager.makeSpriteFromMain("cancel2.png").autoRelease();
		Button cancelButton = (Button)Button.make(cancel1, cancel2, cancel2, null, this, "onCancel").autoRelease();
		cancelButton.setPosition(ResolutionManager.disable_okX, ResolutionManager.disable_cancelY);
		cancelButton.setScale(ResolutionManager.MIN_SCALE);
		addChild(cancelButton);
		
		Sprite checkbox = (Sprite)ResolutionManager.makeSpriteFromMain("checkbox.png").autoRelease();
		Button checkboxButton = (Button)Button.make(checkbox, checkbox, checkbox, null, this, "onCheckbox").autoRelease();
		checkboxButton.setPosition(ResolutionManager.disable_naaX, ResolutionManager.disable_checkboxY);
		checkboxButton.setScale(ResolutionManager.MIN_SCALE);
		addChild(checkboxButton);
		
		// The tick overlay uses the checkbox button's position and starts hidden to match
		// _checkboxState being false.
		_checkboxYes = (Sprite)ResolutionManager.makeSpriteFromMain("checkbox_yes.png").autoRelease();		
		_checkboxYes.setPosition(ResolutionManager.disable_naaX, ResolutionManager.disable_checkboxY);
		addChild(_checkboxYes);
		_checkboxYes.setVisible(false);
	}
	
	public void onOk() {
		SoundManager.playButtonSelect();
		// 16 + 1 sets the same two bits that B2Layer tests, so after OK its background check
		// passes. With the box ticked, the value becomes 17 | 256 = 273.
		int number = 16 + 1;
		if (_checkboxState) {
			number |= (1 << 8);
		}
		ForestUtil.setEnableBackgroundNumber(GameManager.getGameActivity(), number);
		
		// Removal goes through the game scene, so the dialog must have been added to that scene.
		GameManager.getGameScene().removeChild(this, true);
		_layer.setEnabled(true);
		GameManager.showPassPage();
	}

	public void onCancel() {
		SoundManager.playButtonSelect();
		// Only bit 1 is set, so B2Layer's check, which needs both bits 1 and 16, fails. With the
		// box ticked the value is 257.
		int number = 1;
		if (_checkboxState) {
			number |= (1 << 8);
		}
		ForestUtil.setEnableBackgroundNumber(GameManager.getGameActivity(), number);
		
		GameManager.getGameScene().removeChild(this, true);
		_layer.setEnabled(true);
		GameManager.showPassPage();		
	}
	
	public void onCheckbox() {
		// Flips the state and shows or hides the tick overlay to match.
		_checkboxState = !_checkboxState;
		_checkboxYes.setVisible(_checkboxState);
	}
	
	protected boolean onBackButton() {
		// Consumes the back key without closing, so the dialog can only be left through OK or
		// Cancel.
		return true;
	}	
}
