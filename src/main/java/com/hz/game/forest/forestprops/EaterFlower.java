package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;

/**
 * A hazard: a static sensor flower that eats the ball and restarts the level.
 */
public class EaterFlower extends ForestProps {

	public EaterFlower(WYPoint initPos) {
		super(initPos, PropsType.eaterflower);
	}

	@Override
	protected void createBody() {
		float s = TunablesManager.getEaterFlowerSize() / 2;
		createBoxBody(0, s, s, true);
		_sprite = addSprite("eaterflower1.png");
	}

	/**
	 * Ends the run: removes the ball, pauses ball tracking and plays the eating animation; the game
	 * is flagged for restart when that animation stops.
	 */
	public void eatBall() {
		if (!_fworld.existProps("ball")) {
			return;
		}
		SoundManager.playEaterflower();
		SoundManager.playFailed();
		_fworld.removeProps("ball");
		TrackBall.setPauseTrack(true);

		Animation anim = new Animation(0);
		for (int i = 1; i <= 3; i++) {
			SpriteFrame sf = (SpriteFrame) ResolutionManager.makeSpriteFrameFromMain(String.format("eaterflower%d.png", i)).autoRelease();
			sf.setDuration(0.1f);
			anim.addFrame(sf);
		}
		Animate animate = (Animate) Animate.make(anim).autoRelease();
		animate.setCallback(new Action.Callback() {

			@Override
			public void onStop(int tag) {
				GameManager.setGameRestart(true);
			}

			@Override
			public void onStart(int tag) {
			}

			@Override
			public void onUpdate(int tag, float time) {
			}
		});
		_sprite.runAction(animate);
	}
}
