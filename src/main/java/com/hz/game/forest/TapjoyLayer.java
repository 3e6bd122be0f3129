/*
 * A semi-transparent coin store panel that shows the player's coin and hint counts. It has a close
 * button, a button that buys a hint with coins, and two buttons that start purchases by id through
 * Shop. After a purchase, updateCoin is scheduled so the coin label is read again from
 * ForestUtil.gc. Closing removes the panel from the running scene and re-enables the layer passed
 * in. Buying a hint also calls the ITapjoy callback's onClose.
 */
package com.hz.game.forest;

import android.app.Activity;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.ForestUtil;
import com.tapjoy.TapjoyConnect;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class TapjoyLayer extends ColorLayer {

	/**
	 * Layer that onClose enables again after removing this panel.
	 */
	Layer		_mainLayer;
	Activity	_activity;
	Button		_adFreeButton;
	AtlasLabel	_coinLabel;
	AtlasLabel	_hintLabel;
	/**
	 * Hidden sprite, added centred on the screen; onClose stops any actions running on it.
	 */
	Sprite		_errorS;
	ITapjoy		_itapjoy;
	public TapjoyLayer(Layer l, Activity activity, ITapjoy itapjoy) {
		super(WYColor4B.make(0, 0, 0, 150));
		_mainLayer = l;
		_activity = activity;
		_itapjoy = itapjoy;
		init();
		setKeyEnabled(true);
	}

	private void init(){
		
		Sprite s = (Sprite)ResolutionManager.makeSpriteFromResource3("coins_bg.png").autoRelease();
		s.setAnchor(1, 1);
		s.setPosition(ResolutionManager.tapjoy_BG_X, ResolutionManager.tapjoy_BG_Y);
		addChild(s);
		
		s = (Sprite)ResolutionManager.makeSpriteFromMain("levelmoney.png").autoRelease();
		s.setAnchor(1, 1);
		// The 15-unit downward offset is multiplied by MIN_SCALE so that it scales like the other
		// resolution-dependent positions.
		s.setPosition(ResolutionManager.tapjoy_BG_X, ResolutionManager.tapjoy_BG_Y - 15 * ResolutionManager.MIN_SCALE);
		addChild(s);
		
		// The coin count is read once here. After that, updateCoin, onAdFree and onHint rewrite
		// the label.
		int cn = ForestUtil.gc();
		// The same number texture and character map also draw the hint label below.
		Texture2D n2Tex = (Texture2D)Texture2D.makePNG(ResolutionManager.RESOURCE_PATH + "number4.png").autoRelease();
		_coinLabel = (AtlasLabel)AtlasLabel.make(cn + "", n2Tex, Global.getMapForNumber4()).autoRelease();
		_coinLabel.setPosition(ResolutionManager.tapjoy_MONEY_TEXT_X, ResolutionManager.tapjoy_MONEY_TEXT_Y);
		_coinLabel.setScale(ResolutionManager.MIN_SCALE);
		_coinLabel.setRotation(90);
		addChild(_coinLabel);

		s = (Sprite)ResolutionManager.makeSpriteFromResource3("close.png").autoRelease();
		Button b = (Button)Button.make(s, s, s, null, this, "onClose").autoRelease();
		b.setScale(ResolutionManager.MIN_SCALE);
		b.setAnchor(1, 0);
		b.setPosition(ResolutionManager.tapjoy_BG_X, ResolutionManager.tapjoy_CLOSE_Y);
		addChild(b);

		// All three buttons share btbg5 as their disabled image. The two buy buttons share the
		// button02 normal and pressed frames.
		Sprite btbg1 = (Sprite)ResolutionManager.makeSpriteFromResource3("button01_a.png").autoRelease();
		Sprite btbg2 = (Sprite)ResolutionManager.makeSpriteFromResource3("button01_b.png").autoRelease();

		Sprite btbg3 = (Sprite)ResolutionManager.makeSpriteFromResource3("button02_a.png").autoRelease();
		Sprite btbg4 = (Sprite)ResolutionManager.makeSpriteFromResource3("button02_b.png").autoRelease();

		Sprite btbg5 = (Sprite)ResolutionManager.makeSpriteFromResource3("button02_c.png").autoRelease();
		 // The hint button sits one interval below the first slot. The buy buttons use the second
		 // slot, at one and two intervals down, so buy2 is at tapjoy_Button2_Y - 2 *
		 // tapjoy_Button_INTERVAL.
		 b = (Button)Button.make(btbg1, btbg2, btbg5, null, this, "onHint").autoRelease();
		b.setScale(ResolutionManager.MIN_SCALE);
		b.setAnchor(1, 1);
		b.setPosition(ResolutionManager.tapjoy_Button1_X, ResolutionManager.tapjoy_Button1_Y - ResolutionManager.tapjoy_Button_INTERVAL);
		addChild(b);
		
		Button buy1Button = (Button)Button.make(btbg3, btbg4, btbg5, null, this, "onBuy1").autoRelease();
		buy1Button.setScale(ResolutionManager.MIN_SCALE);
		buy1Button.setAnchor(1, 1);
		buy1Button.setPosition(ResolutionManager.tapjoy_Button2_X, ResolutionManager.tapjoy_Button2_Y - ResolutionManager.tapjoy_Button_INTERVAL);
		addChild(buy1Button);

		Button buy2Button = (Button)Button.make(btbg3, btbg4, btbg5, null, this, "onBuy2").autoRelease();
		buy2Button.setScale(ResolutionManager.MIN_SCALE);
		buy2Button.setAnchor(1, 1);
		buy2Button.setPosition(ResolutionManager.tapjoy_Button2_X, ResolutionManager.tapjoy_Button2_Y - ResolutionManager.tapjoy_Button_INTERVAL * 2);
		addChild(buy2Button);
		
		s = (Sprite)ResolutionManager.makeSpriteFromResource3("b_1.png").autoRelease();
		s.setAnchor(1, 1);
		s.setPosition(ResolutionManager.tapjoy_BG2_X, ResolutionManager.tapjoy_BG2_Y);
		addChild(s);
		
		_errorS = (Sprite)ResolutionManager.makeSpriteFromLevel("nomarket.png").autoRelease();
		_errorS.setPosition(ResolutionManager.SCEEN_WIDTH / 2, ResolutionManager.SCEEN_HEIGHT / 2);
		_errorS.setVisible(false);
		addChild(_errorS);
		
		// Uses the current hint count from ghn, drawn at half the coin label's scale.
		_hintLabel = (AtlasLabel)AtlasLabel.make(ForestUtil.ghn() + "", n2Tex, Global.getMapForNumber4()).autoRelease();
		_hintLabel.setPosition(ResolutionManager.tapjoy_hint_text_X, ResolutionManager.tapjoy_hint_text_Y);
		_hintLabel.setScale(ResolutionManager.MIN_SCALE * 0.5f);
		_hintLabel.setRotation(90);
		addChild(_hintLabel);

	}
	public void onClose(){
		SoundManager.playButtonSelect();
		// Stops the error sprite's actions before the panel leaves the scene.
		_errorS.stopAllActions();
		Director.getInstance().getRunningScene().removeChild(this, true);
		_mainLayer.setEnabled(true);
	}
	
	/**
	 * Opens the Tapjoy offer wall through the shared TapjoyConnect instance.
	 */
	public void onDownload(){
		SoundManager.playButtonSelect();
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	public void onBuy1(){
		SoundManager.playButtonSelect();
		Shop.purchase(1);
		// updateCoin is scheduled on this node instead of being called directly, so the label is
		// refreshed from ForestUtil.gc on later frames. The 0f fills its float parameter.
		schedule(new TargetSelector(this, "updateCoin(float)", new Object[]{ 0f }));
	}

	public void onBuy2(){
		SoundManager.playButtonSelect();
		Shop.purchase(2);
		schedule(new TargetSelector(this, "updateCoin(float)", new Object[]{ 0f }));
	}

	/**
	 * Ignores its time argument and redraws the label from the current coin total.
	 */
	public void updateCoin(float t){
		int cn = ForestUtil.gc();
		_coinLabel.setText(cn + "");
	}
	
	public void onAdFree(){
		SoundManager.playButtonSelect();
		int price = ForestUtil.setaf();
		if(price != 0){
			_adFreeButton.setEnabled(false);
			ForestUtil.adfree(_activity);
			int cn = ForestUtil.gc();
			_coinLabel.setText(cn + "");
		}
	}
	
	public void onHint(){
		SoundManager.playButtonSelect();
		int n = ForestUtil.byh();
		// A result of 0 leaves both labels and the callback untouched. Any other value is shown as
		// the hint count, and the coin label is refreshed because the hint was paid for in coins.
		if(n != 0){
			_hintLabel.setText(n + "");
			int cn = ForestUtil.gc();
			_coinLabel.setText(cn + "");
			// Only a successful hint purchase notifies the callback; this panel stays in the
			// scene.
			_itapjoy.onClose();
		}
	}
	
	/**
	 * The back key acts like the close button and is reported as handled.
	 */
	@Override
	protected boolean onBackButton() {
		onClose();
		return true;
	}
}
