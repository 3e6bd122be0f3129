/*
 * Builds the main menu on the given scene: it sets a JPG background, adds coins and play buttons
 * stacked below MAIN_BUTTON_Y, and adds a pair of sound toggle buttons sharing one position. Each
 * Button names a public method of this layer as its handler, so the on* methods are called by name
 * when their button is used. Sound state is held in SoundManager, in BGMusicManager and in the
 * setting stored through ForestUtil, and the toggle handlers keep all three, plus the visible
 * button, in step.
 */
package com.hz.game.forest;

import android.app.Activity;
import android.content.Intent;

import com.hz.game.forest.effect.BGMusicManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.hz.game.forest.util.GameUtil;
import com.melverio.api.promptclient.more.MoreActivity;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;

public class MainMenuLayer extends Layer {
	Button _soundOnButton;

	Button _soundOffButton;

	Button _rateButton;

	Sprite _errorS;

	Activity _activity;

	public MainMenuLayer(Activity act, Scene oldScene) {
		_activity = act;

		// The background goes on oldScene, not on this layer, before the buttons are built;
		// oldScene is then marked autoRelease(true).
		GameUtil.setBackGroundJpg(oldScene, ResolutionManager.RESOURCE_PATH
				+ "mainbg.jpg");
		this.init();
		oldScene.autoRelease(true);
	}

	private void init() {
		Sprite up_sprite = (Sprite) ResolutionManager.makeSpriteFromMain(
				"coins1.png").autoRelease();
		Sprite down_sprite = (Sprite) ResolutionManager.makeSpriteFromMain(
				"coins2.png").autoRelease();

		Button button = (Button) Button.make(up_sprite, down_sprite, down_sprite, null,
				this, "onCoins").autoRelease();

		button.setScale(ResolutionManager.MIN_SCALE);
		// Coins sits two MAIN_BUTTON_INTELVAL steps below MAIN_BUTTON_Y and play three steps
		// below, so play appears under coins.
		button.setPosition(
				ResolutionManager.MAIN_BUTTON_X,
				ResolutionManager.MAIN_BUTTON_Y
						- ResolutionManager.MAIN_BUTTON_INTELVAL * 2.0f);

		this.addChild(button);

		up_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("play1.png")
				.autoRelease();
		down_sprite = (Sprite) ResolutionManager
				.makeSpriteFromMain("play2.png").autoRelease();
		button = (Button) Button.make(up_sprite, down_sprite, down_sprite, null,
				this, "onPlay").autoRelease();
		button.setScale(ResolutionManager.MIN_SCALE);
		button.setPosition(
				ResolutionManager.MAIN_BUTTON_X,
				ResolutionManager.MAIN_BUTTON_Y
						- ResolutionManager.MAIN_BUTTON_INTELVAL * 3.0f);

		this.addChild(button);

		up_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("sound_on.png")
				.autoRelease();
		// The button showing sound_on calls onSoundOff, so tapping the visible icon flips the
		// state; it uses one image for every state.
		_soundOnButton = (Button) Button.make(up_sprite, up_sprite, up_sprite,
				null, this, "onSoundOff").autoRelease();
		_soundOnButton.setScale(ResolutionManager.MIN_SCALE);

		_soundOnButton.setPosition(ResolutionManager.MAIN_SOUND_X,
				ResolutionManager.MAIN_SOUND_Y);

		this.addChild(_soundOnButton);

		up_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("sound_off.png")
				.autoRelease();
		_soundOffButton = (Button) Button.make(up_sprite, up_sprite, up_sprite,
				null, this, "onSoundOn").autoRelease();
		_soundOffButton.setScale(ResolutionManager.MIN_SCALE);
		_soundOffButton.setPosition(ResolutionManager.MAIN_SOUND_X,
				ResolutionManager.MAIN_SOUND_Y);

		this.addChild(_soundOffButton);

		// The two toggle buttons overlap, and only the one matching the current SoundManager state
		// is left visible.
		if (SoundManager.isSoundOn()) {
			_soundOffButton.setVisible(false);
		} else
			_soundOnButton.setVisible(false);
	}

	public void onCoins() {
		// Disables this layer before adding the overlay to the running scene; the overlay receives
		// this layer and a callback whose onClose does nothing.
		this.setEnabled(false);

		TapjoyLayer layer = new TapjoyLayer(this, _activity,
				new ITapjoy() {
					@Override
					public void onClose() {

					}
				});

		Director.getInstance().getRunningScene().addChild(layer);
	}

	public void onPlay() {
		SoundManager.playButtonSelect();

		Scene scene = Scene.make();
		scene.addChild(new BoxSelectLayer(_activity, scene, -1));
		// pushScene keeps the menu scene on the stack beneath the new scene, whose BoxSelectLayer
		// gets -1 as its third argument.
		Director.getInstance().pushScene(scene);
	}

	public void onMore() {
		// Opens another Android activity rather than changing the engine scene.
		_activity.startActivity(new Intent(_activity, MoreActivity.class));
	}

	public void onSoundOff() {
		SoundManager.setSoundState(false);

		_soundOffButton.setVisible(true);
		_soundOnButton.setVisible(false);
		
		// Pauses background music and clears BGMusicManager's play flag, then stores the disabled
		// setting through ForestUtil.
		BGMusicManager.gameBGPause();
        BGMusicManager.setbgMusicPlay(false);
        ForestUtil.setSoundEnabled(_activity, false);
	}

	public void onSoundOn() {
		// Sound is switched back on before the click is played, and the play flag is set before
		// gameBGStart is called.
		SoundManager.setSoundState(true);
		SoundManager.playButtonSelect();

		_soundOffButton.setVisible(false);
		_soundOnButton.setVisible(true);

		BGMusicManager.setbgMusicPlay(true);
		BGMusicManager.gameBGStart();
		
		ForestUtil.setSoundEnabled(_activity, true);
	}

	public void onRate() {
		ForestUtil.onRate(_activity, _errorS, _rateButton);
	}

	public void onShare() {
		ForestUtil.onShare(_activity);
	}
}
