/*
 * Shows the pause overlay: a dimmed layer with menu, resume and replay buttons, plus a background
 * checkbox on weak machines. init reads a bitmask from ForestUtil once, the checkbox edits only
 * in-memory state, and every exit writes the mask back through setEnableBackgroundState. When the
 * checkbox differs from its initial state, resume and replay ask GameManager for a restart so the
 * new setting takes effect.
 */
package com.hz.game.forest;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.BGMusicManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;

public class MenuLayerPlay extends ColorLayer{

	/**
	 * Created only on weak machines; onCheckbox is reachable only through the checkbox button
	 * built in the same branch.
	 */
	private Sprite _checkboxYes;
	/**
	 * Comparing this with _checkboxInitState on exit decides whether the game restarts.
	 */
	private boolean _checkboxState = false;
	/**
	 * True only when the checkbox exists; it gates writing the bitmask back.
	 */
	private boolean _showMsg = false;
	private boolean _checkboxInitState = false;
	/**
	 * The time the overlay was created, used to measure the pause length on resume.
	 */
	long _startTime = System.currentTimeMillis();
	B2Layer _gameLayer;
	int _number;

	public MenuLayerPlay(B2Layer layer){
		// Alpha 150 dims the game behind the menu.
		super(WYColor4B.make(0, 0, 0, 150));
		_gameLayer = layer;
		init();
		this.setKeyEnabled(true);
	}
	private void init(){
		float button_x = 0;
		_number = ForestUtil.getEnableBackgroundNumber(GameManager.getGameActivity());
		// the lowest bit marks a weak machine, which gets the background checkbox
		if((_number & 1) != 0){
			// Weak machines use a different button column to leave room for the checkbox text.
			button_x = ResolutionManager.PAUSE_BUTTON_X_FOR_WEAK;
			Sprite eb = (Sprite) ResolutionManager.makeSpriteFromLevel("eb.png").autoRelease();
			eb.setPosition(ResolutionManager.PAUSE_ENABLE_BACKGROUND_TEXT_X, ResolutionManager.PAUSE_ENABLE_BACKGROUND_Y);
			this.addChild(eb);
			_showMsg = true;
			
			Sprite checkbox = (Sprite) ResolutionManager.makeSpriteFromMain("checkbox.png").autoRelease();
			// All three states use the same image; the tick is the separate _checkboxYes sprite.
			Button checkboxButton = (Button) Button.make(checkbox, checkbox, checkbox, null, this, "onCheckbox").autoRelease();
			checkboxButton.setPosition(ResolutionManager.PAUSE_ENABLE_BACKGROUND_X, ResolutionManager.PAUSE_ENABLE_CHECKBOX_Y);
			checkboxButton.setScale(ResolutionManager.MIN_SCALE);
			checkboxButton.setAnchor(0.75f, 0.5f);
			this.addChild(checkboxButton);
			
			_checkboxYes = (Sprite) ResolutionManager.makeSpriteFromMain("checkbox_yes.png").autoRelease();
			_checkboxYes.setPosition(ResolutionManager.PAUSE_ENABLE_BACKGROUND_X, ResolutionManager.PAUSE_ENABLE_CHECKBOX_Y);
			_checkboxYes.setAnchor(0.75f, 0.5f);
			this.addChild(_checkboxYes);
			
			// bit 0x10 set means the background is switched off
			_checkboxState = _checkboxInitState = (_number & 0x10) == 0;
			_checkboxYes.setVisible(_checkboxState);
		}else{
			button_x = ResolutionManager.PAUSE_BUTTON_X;
		}
		
		Sprite menuBg = (Sprite) ResolutionManager.makeSpriteFromMain("pause_bg.png").autoRelease();
		menuBg.setPosition(ResolutionManager.PAUSE_BG_X, ResolutionManager.PAUSE_BG_Y);
		this.addChild(menuBg);
		
		
		Sprite menu1 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_menu_a.png").autoRelease();
		Sprite menu2 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_menu_b.png").autoRelease();
		Button menuButton = (Button) Button.make(menu1, menu2, menu2, null, this, "onQuitClicked").autoRelease();
		menuButton.setScale(ResolutionManager.MIN_SCALE);
		menuButton.setPosition(button_x, ResolutionManager.PAUSE_MENU_Y);
		this.addChild(menuButton);
		
		Sprite resume1 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_resume_a.png").autoRelease();
		Sprite resume2 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_resume_b.png").autoRelease();
		Button resumeButton = (Button) Button.make(resume1, resume2, resume2, null, this, "onResumeClicked").autoRelease();
		resumeButton.setScale(ResolutionManager.MIN_SCALE);
		resumeButton.setPosition(button_x, ResolutionManager.PAUSE_RESUME_Y);
		this.addChild(resumeButton);
		
		Sprite replay1 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_replay_a.png").autoRelease();
		Sprite replay2 = (Sprite) ResolutionManager.makeSpriteFromMain("pause_replay_b.png").autoRelease();
		Button replayButton = (Button) Button.make(replay1, replay2, replay2, null, this, "onReplayClicked").autoRelease();
		replayButton.setScale(ResolutionManager.MIN_SCALE);
		replayButton.setPosition(button_x, ResolutionManager.PAUSE_REPLAY_Y);
		this.addChild(replayButton);
	}
	
	/**
	 * Changes only the in-memory state; the change is saved when the overlay closes.
	 */
	public void onCheckbox(){
		SoundManager.playButtonSelect();
		_checkboxState = !_checkboxState;
		_checkboxYes.setVisible(_checkboxState);
	}
	
	public void onResumeClicked(){
		SoundManager.playButtonSelect();
		GameManager.getGameScene().removeChild(this, true);
		Director.getInstance().resumeUI();
		// Adds the milliseconds the overlay was open to GameManager._pauseTime.
		GameManager._pauseTime += System.currentTimeMillis() - _startTime;
		setEnableBackgroundState();
		if(_checkboxInitState != _checkboxState){
			GameManager.setGameRestartByEnableBackground(true);
		}
		_gameLayer.setEnabled(true);
	}
	public void onReplayClicked(){
		SoundManager.playButtonSelect();
		GameManager.getGameScene().removeChild(this, true);
		Director.getInstance().resumeUI();
		setEnableBackgroundState();
		if(_checkboxInitState != _checkboxState){
			// A changed setting uses the background-restart flag in place of a normal restart.
			// Otherwise the game layer is re-enabled and restarted.
			GameManager.setGameRestartByEnableBackground(true);
		}else{
			_gameLayer.setEnabled(true);
			GameManager.setGameRestart(true);
		}
	}
	public void onQuitClicked(){
		SoundManager.playButtonSelect();
		// The overlay is removed, the UI resumed and the setting saved before the scene is
		// replaced.
		GameManager.getGameScene().removeChild(this, true);
		Director.getInstance().resumeUI();
		setEnableBackgroundState();
		BGMusicManager.gameBGPause();
		BGMusicManager.setBgId(0);
		BGMusicManager.gameBGStart();
		Scene gameScene = Scene.make();
		int level = GameManager.getGameLevel();
		// Same box and page rule as on the level-complete screen.
		int page = (level - 1) % Global.BOX_LEVEL > 7 ? 0 : 1;
		gameScene.addChild(new LevelSelectBgLayer(GameManager.getGameActivity(), gameScene, ((level - 1) / Global.BOX_LEVEL), page));
		Director.getInstance().replaceScene(gameScene);
	}
	/**
	 * Example: _number = 0x11 with the box ticked saves 0x01, and with the box unticked saves
	 * 0x11. Nothing is written when no checkbox was shown.
	 */
	public void setEnableBackgroundState(){
		if(_showMsg){
			if(!_checkboxState){
				_number |= 0x10;
			}else{
				_number &= ~0x10;
			}
			ForestUtil.setEnableBackgroundNumber(GameManager.getGameActivity(), _number);
		}
	}
	@Override
	protected boolean onBackButton() {
		onResumeClicked();
		return true;
	}
}
