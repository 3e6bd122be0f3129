/*
 * Builds the level-complete overlay that sits over the game: a photo frame, an optional new-record
 * stamp, one coin slot per coin tier and five buttons that start hidden. The constructor runs init
 * to create the hidden buttons, then shows either the record stamp or the coin row. When the stamp
 * runs, its completion callback calls showCoin, so the coins appear only after the stamp lands.
 * showCoin and showOneCoin share _delay, _firstRunAction, _setCallBack and _needShowButton to
 * decide whether the buttons appear at once or after one coin's blink ends. The buttons lead to
 * the next level or box selection, a replay, the level menu, or sharing or saving the captured
 * screenshot.
 */
package com.hz.game.forest;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.BGMusicManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wwcd.util.IOUtil;
import com.wwcd.util.StringUtil;

import java.io.File;

public class MenuLayerPass extends ColorLayer {

	/**
	 * Created hidden in init; showAllButton makes all five visible together.
	 */
	Button _passMenuButton;
	Button _passNextButton;
	Button _passReplayButton;
	Button _passShareButton;
	Button _passSaveButton;
	B2Layer _gameLayer;
	/**
	 * Set by the first blinking coin, so only that coin's sequence gets the completion callback
	 * that plays the sound and reveals the buttons.
	 */
	boolean _setCallBack = false;
	/**
	 * Start delay for every coin blink; nothing here changes it, so all blinking coins start
	 * together.
	 */
	float _delay = 0;
	/**
	 * True once any coin blinks; showCoin then leaves the button reveal to that coin's callback
	 * instead of showing the buttons at once.
	 */
	boolean _firstRunAction = false;
	/**
	 * Indexed by coin slot (0 gold to 3 iron); marks the slot whose blink end reveals the buttons.
	 */
	boolean[] _needShowButton = new boolean[4];
	
	/**
	 * Both paths end in showCoin. setKeyEnabled lets onBackButton receive the back key.
	 */
	public MenuLayerPass(B2Layer layer, boolean newRecord){
		// Alpha 0 keeps the finished game fully visible under the overlay.
		super(WYColor4B.make(0, 0, 0, 0));
		_gameLayer = layer;
		init();
		if(newRecord){
			showNewRecord();
		}else{
			showCoin();
		}
		this.setKeyEnabled(true);
	}
	
	private void showNewRecord(){
		int number = ForestUtil.getEnableBackgroundNumber(GameManager.getGameActivity()); 
		// the lowest bit marks a weak machine: no stamp animation
		boolean weakMachine = (number & 1) != 0;
		Sprite newRecord = (Sprite) ResolutionManager.makeSpriteFromMain("new_record.png").autoRelease();
		newRecord.setPosition(ResolutionManager.newRecord_X, ResolutionManager.newRecord_Y);
		// Hidden when the stamp animation will reveal it; shown at once on a weak machine.
		newRecord.setVisible(weakMachine);
		this.addChild(newRecord);
		if(!weakMachine){
			Sprite stamp = (Sprite) ResolutionManager.makeSpriteFromMain("stamp.png").autoRelease();
			stamp.setPosition(ResolutionManager.newRecord_X, ResolutionManager.newRecord_Y);
			this.addChild(stamp);
			// The stamp shrinks from 1.3 × MIN_SCALE to MIN_SCALE in 0.5 s, then holds 0.5 s, so
			// the coins start about 1 s after the layer appears.
			ScaleTo st = (ScaleTo) ScaleTo.make(0.5f, ResolutionManager.MIN_SCALE * 1.3f, ResolutionManager.MIN_SCALE).autoRelease();
			DelayTime dt = DelayTime.make(0.5f);
			IntervalAction sq = (IntervalAction) Sequence.make(st, dt).autoRelease();
			sq.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int step, float percentage) {}
				@Override
				public void onStop(int step) {
					SoundManager.playStamp();
					newRecord.setVisible(true);
					stamp.setVisible(false);
					showCoin();
				}
				@Override
				public void onStart(int step) {}
			});
			stamp.runAction(sq);
		}else{
			showCoin();
		}
	}
	
	/**
	 * Reads two coin bitmasks from the current level and tests each tier by its own bit: gold 8,
	 * silver 4, copper 2, iron 1. The last argument is the slot, which moves the coin lower on
	 * screen.
	 */
	private void showCoin() {
		final int coinBitNumber = GameManager.getForestLevel().getCoinBitNumber();
		final int eatenBit = GameManager.getForestLevel().getEatenCoin();
		showOneCoin(coinBitNumber, eatenBit, 8, "gold1.png", 0);
		showOneCoin(coinBitNumber, eatenBit, 4, "silver1.png", 1);
		showOneCoin(coinBitNumber, eatenBit, 2, "copper1.png", 2);
		showOneCoin(coinBitNumber, eatenBit, 1, "iron1.png", 3);
		// If no coin blinks, nothing else will reveal the buttons. Example: eatenBit = 6 and
		// coinBitNumber = 0 give a transparent gold slot, then silver blinks first and takes the
		// callback, and copper blinks without one.
		if(!_firstRunAction){
			showAllButton();
		}
	}
	/**
	 * A bit set in coinBitNumber shows a still coin. A bit set only in eatenBit shows the same
	 * coin with a blink. Neither gives a transparent placeholder, so the four slots always line
	 * up.
	 */
	private void showOneCoin(int coinBitNumber, final int eatenBit, final int bit, String filename, final int interval){
		Sprite sprite;
		boolean needAction = false;
		if((coinBitNumber & bit) != 0){
			sprite = (Sprite) ResolutionManager.makeSpriteFromMain(filename).autoRelease();
		}else if((eatenBit & bit) != 0){
			needAction = true;
			sprite = (Sprite) ResolutionManager.makeSpriteFromMain(filename).autoRelease();
		}else{
			sprite = (Sprite) ResolutionManager.makeSpriteFromMain("transparent_coin.png").autoRelease();
		}
		// Each slot steps down by PASS_COIN_INTERVAL; iron (slot 3) sits three intervals below
		// gold.
		sprite.setPosition(ResolutionManager.PASS_COIN_X, ResolutionManager.PASS_COIN_Y - ResolutionManager.PASS_COIN_INTERVAL * interval);
		sprite.setScale(ResolutionManager.MIN_SCALE * 1.3f);
		this.addChild(sprite);
		if(needAction){
			// Only the first blinking coin is flagged, because the tiers are checked gold first
			// and iron last.
			if(!_firstRunAction){
				_firstRunAction = true;
				_needShowButton[interval] = true;
			}
			// Waits _delay, then blinks three times over 2 s.
			DelayTime dt = (DelayTime) DelayTime.make(_delay).autoRelease();
			Blink bk = (Blink) Blink.make(2f, 3).autoRelease();
			Sequence coinSequence = (Sequence) Sequence.make(dt, bk).autoRelease();
			// Later blinking coins get no callback, so the sound and the button reveal happen
			// once.
			if(!_setCallBack){
				_setCallBack = true;
				coinSequence.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int step, float percentage) {}
					@Override
					public void onStop(int step) {
						// The all-coins sound plays only when something was eaten and the score is
						// exactly 100.
						if(eatenBit != 0 && GameManager.getForestLevel().getScore() == 100){
							SoundManager.playAllCoin();
						}
						// The first blinking coin sets both _firstRunAction and _setCallBack, so
						// this is true for the slot that owns the callback.
						if(_needShowButton[interval]){
							showAllButton();
						}
					}
					@Override
					public void onStart(int step) {}
				});
			}
			sprite.runAction(coinSequence);
		}
	}

	private void showAllButton(){
		_passNextButton.setVisible(true);
		_passReplayButton.setVisible(true);
		_passMenuButton.setVisible(true);
		_passShareButton.setVisible(true);
		_passSaveButton.setVisible(true);
	}
	
	/**
	 * Next, replay and menu sit in a row stepping left by PASS_BUTTON_INTERVAL from PASS_BUTTON_X.
	 * Share and save stack downward from PASS_BUTTON_X2. Each Button.make names this layer and its
	 * handler method by string, so a renamed handler would no longer match.
	 */
	private void init(){
		Sprite photoFrame = (Sprite) ResolutionManager.makeSpriteFromLevel("photo.png").autoRelease();
		photoFrame.setPosition(ResolutionManager.PhotoFrameX, ResolutionManager.PhotoFrameY);
		this.addChild(photoFrame);
		Sprite passMenuSprite1 = (Sprite) ResolutionManager.makeSpriteFromMain("menu1.png").autoRelease();
		Sprite passMenuSprite2 = (Sprite) ResolutionManager.makeSpriteFromMain("menu2.png").autoRelease();
		Sprite passNextSprite1 = (Sprite) ResolutionManager.makeSpriteFromMain("next1.png").autoRelease();
		Sprite passNextSprite2 = (Sprite) ResolutionManager.makeSpriteFromMain("next2.png").autoRelease();
		Sprite passReplaySprite1 = (Sprite) ResolutionManager.makeSpriteFromMain("replay1.png").autoRelease();
		Sprite passReplaySprite2 = (Sprite) ResolutionManager.makeSpriteFromMain("replay2.png").autoRelease();
		_passNextButton = (Button) Button.make(passNextSprite1, passNextSprite2, passNextSprite2, null, this, "onNext").autoRelease();
		_passReplayButton = (Button) Button.make(passReplaySprite1, passReplaySprite2, passReplaySprite2, null, this, "onReplay").autoRelease();
		_passMenuButton = (Button) Button.make(passMenuSprite1, passMenuSprite2, passMenuSprite2, null, this, "onMenu").autoRelease();
		_passNextButton.setVisible(false);
		_passReplayButton.setVisible(false);
		_passMenuButton.setVisible(false);
		_passNextButton.setScale(ResolutionManager.MIN_SCALE);
		_passReplayButton.setScale(ResolutionManager.MIN_SCALE);
		_passMenuButton.setScale(ResolutionManager.MIN_SCALE);
		_passNextButton.setPosition(ResolutionManager.PASS_BUTTON_X, ResolutionManager.PASS_BUTTON_Y);
		_passReplayButton.setPosition(ResolutionManager.PASS_BUTTON_X - ResolutionManager.PASS_BUTTON_INTERVAL, ResolutionManager.PASS_BUTTON_Y);
		_passMenuButton.setPosition(ResolutionManager.PASS_BUTTON_X - 2 * ResolutionManager.PASS_BUTTON_INTERVAL, ResolutionManager.PASS_BUTTON_Y);
		this.addChild(_passNextButton);
		this.addChild(_passReplayButton);
		this.addChild(_passMenuButton);
		
		Sprite passShareSprite1 = (Sprite) ResolutionManager.makeSpriteFromMain("pass_share1.png").autoRelease();
		Sprite passShareSprite2 = (Sprite) ResolutionManager.makeSpriteFromMain("pass_share2.png").autoRelease();
		Sprite passSaveSprite1 = (Sprite) ResolutionManager.makeSpriteFromMain("save1.png").autoRelease();
		Sprite passSaveSprite2 = (Sprite) ResolutionManager.makeSpriteFromMain("save2.png").autoRelease();
		_passShareButton = (Button) Button.make(passShareSprite1, passShareSprite2, passShareSprite2, null, this, "onShare").autoRelease();
		_passSaveButton = (Button) Button.make(passSaveSprite1, passSaveSprite2, passSaveSprite2, null, this, "onSave").autoRelease();
		_passShareButton.setVisible(false);
		_passSaveButton.setVisible(false);
		_passShareButton.setScale(ResolutionManager.MIN_SCALE);
		_passSaveButton.setScale(ResolutionManager.MIN_SCALE);
		_passShareButton.setPosition(ResolutionManager.PASS_BUTTON_X2, ResolutionManager.PASS_BUTTON_Y2);
		_passSaveButton.setPosition(ResolutionManager.PASS_BUTTON_X2, ResolutionManager.PASS_BUTTON_Y2 - ResolutionManager.PASS_BUTTON_INTERVAL2);
		this.addChild(_passShareButton);
		this.addChild(_passSaveButton);
	}
	@Override
	protected boolean onBackButton() {
		return true;
	}
	/**
	 * If the full-version check applies, only the dialog opens. Otherwise, a level that is a
	 * multiple of BOX_LEVEL opens a new box-selection scene, and any other level just flags
	 * GameManager to advance.
	 */
	public void onNext(){
		if(GameManager.getGameLevel() + 1 > 0 
				&& !ForestUtil.isFull(GameManager.getGameActivity())){
			ForestUtil.openFullVersionDialog(GameManager.getGameActivity());
		}else{
			SoundManager.playButtonSelect();
			// every 16 levels the box selection is shown again
			if(GameManager.getGameLevel() % Global.BOX_LEVEL == 0){
				Scene gameScene = Scene.make();
				// Counts down by one per completed box. Example: a level of 2 × BOX_LEVEL gives 5
				// − 2 = 3.
				int initNum = 5 - GameManager.getGameLevel() / Global.BOX_LEVEL;
				gameScene.addChild(new BoxSelectLayer(GameManager.getGameActivity(), gameScene, initNum));
				Director.getInstance().replaceScene(gameScene);
			}else{
				GameManager.setGameNext(true);
			}
		}
	}
	public void onReplay(){
		SoundManager.playButtonSelect();
		// The overlay is removed before the replay so it does not cover the restarted level.
		GameManager.getGameScene().removeChild(this, true);
		_gameLayer.onReplay();
	}
	public void onMenu(){
		SoundManager.playButtonSelect();
		// Background music switches to track 0 by pausing, setting the id and restarting.
		BGMusicManager.gameBGPause();
		BGMusicManager.setBgId(0);
		BGMusicManager.gameBGStart();
		Scene gameScene = Scene.make();
		int level = GameManager.getGameLevel();
		// With index = level − 1, the box is index / BOX_LEVEL. A position within the box of 0–7
		// gives page 1, and a higher position gives page 0. Example: level 1 → index 0 → page 1.
		int page = (level - 1) % Global.BOX_LEVEL > 7 ? 0 : 1;
		gameScene.addChild(new LevelSelectBgLayer(GameManager.getGameActivity(), gameScene, ((level - 1) / Global.BOX_LEVEL), page));
		Director.getInstance().replaceScene(gameScene);
	}
	/**
	 * Shares only when the capture has finished without error. The text is built from
	 * recommend_content_2 with the score, level, app name and device model, and the snapshot file
	 * goes in EXTRA_STREAM.
	 */
	public void onShare(){
		SoundManager.playButtonSelect();
		String msg = checkCapture();
		if(StringUtil.isEmpty(msg)){
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			msg = GameManager.getGameActivity().getString(R.string.recommend_content_2, GameManager.getForestLevel().getScore(), 
					GameManager.getGameLevel(), GameManager.getGameActivity().getString(R.string.app_name), Build.MODEL);
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			Uri u = Uri.parse("file://" + Global.SCEEN_SNAPSHOT_PARSE_TEMP_PATH);
			shareIntent.putExtra(Intent.EXTRA_STREAM, u);
			// Replaces the earlier text/plain type, so the intent goes out as image/jpeg.
			shareIntent.setType("image/jpeg");
			GameManager.getGameActivity().startActivity(shareIntent);
		}else{
			popMsgLayer(msg, false);
		}
	}
	/**
	 * The UI is paused and this layer disabled before the message layer is added to the game
	 * scene, so the buttons below cannot be pressed while it shows. msg is an image file name.
	 */
	private void popMsgLayer(String msg, boolean isSmile){
		GameMsgLayer msgLayer = new GameMsgLayer(this, msg, isSmile);
		msgLayer.setAnchor(0, 0);
		msgLayer.setPosition(0, 0);
		Director.getInstance().pauseUI();
		this.setEnabled(false); 
		GameManager.getGameScene().addChild(msgLayer);
	}
	/**
	 * Copies the snapshot to /sdcard/forest/lv<level>_<timestamp>.jpg. The hh in the timestamp is
	 * 12-hour, so aa keeps morning and afternoon times apart.
	 */
	public void onSave(){
		SoundManager.playButtonSelect();
		String msg = checkCapture();
		if(StringUtil.isEmpty(msg)){
			File file = new File(Global.SCEEN_SNAPSHOT_PARSE_TEMP_PATH);
			String tf = DateFormat.format("yyyyMMdd_hhmmssaa", System.currentTimeMillis()).toString();
			String filePath = "/sdcard/forest/lv" + GameManager.getGameLevel() + "_" + tf + ".jpg";
			File dstFile = new File(filePath);
			try{
				IOUtil.copyFile(file, dstFile);
				popMsgLayer("savedok.png", true);
			}catch (Exception e){
				popMsgLayer("failed.png", false);
			}
		}else{
			popMsgLayer(msg, false);
		}
	}
	/**
	 * An empty result means the snapshot is ready. An unfinished capture gives "tal.png", and a
	 * finished capture with an error gives Global.screenCaptureErrorMsg.
	 */
	private String checkCapture() {
		String msg = "";
		if(Global.screenCaptureFinished){
			if(Global.screenCaptureHasError){
				msg = Global.screenCaptureErrorMsg;
			}
		}else{
			msg = "tal.png";
		}
		return msg;
	}
}
