package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;

/**
 * A hazard: a static sensor flower that eats the ball and restarts the level.
 */
public class EaterFlower extends ForestProps {

	public EaterFlower(WYPoint initPos) {
		super(initPos, PropsType.eaterflower);
	}

	Sprite _sprite;

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setType(0);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float s = TunablesManager.getEaterFlowerSize() / 2;
		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(s, s);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("eaterflower1.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_fworld.gameLayer.addChild(_sprite);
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

	@Override
	public void destroyBody() {
		super.destroyBody();
		_sprite.stopAllActions();
		_fworld.gameLayer.removeChild(_sprite, true);
	}
}
