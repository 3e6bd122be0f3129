/*
 * Accelerator prop: a static square sensor built from rad and range, whose sprite follows the body
 * so the player can drag it. When ContactManager handles its contact, accelerate replaces the
 * ball's velocity with one along rad.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;

/**
 * A static sensor box the player may drag before the start. The ball touching it is thrown
 * along rad (0 = portrait +x, the player's up; PI/2 = portrait +y) with speed rRange, bounded
 * by TunablesManager.getAcceleratorSpeed().
 */
public class Accelerator extends ForestProps {
	private float _rad;
	private float _range;

	public Accelerator(WYPoint initPos, float rad, float rRange) {
		super(initPos, PropsType.accelerator, rad, rRange);
	}

	@Override
	protected void initArgs(Object... args) {
		// The arguments arrive in constructor order, rad then range, both as Float.
		_rad = (Float) args[0];
		_range = (Float) args[1];
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, _rad);
		float hs = TunablesManager.getAcceleratorHalfSize();
		FixtureDef fd = makeFixtureDef(makeBox(hs, hs), true);
		// 拖动时变为动态体, 需要质量
		fd.setDensity(1f);
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite("accelerator.png");
		turnSprite(_sprite, _rad);
		updateAction();
	}

	public float getRad() {
		return _rad;
	}

	public void accelerate(Ball ball) {
		SoundManager.playAccelerator();
		// With range 8 and rad 0 the ball gets (8, 0); a range of 20 is capped to 12. The velocity
		// is replaced, not added to, so the ball's earlier speed is lost.
		float v = Math.min(_range, TunablesManager.getAcceleratorSpeed());
		ball.getBody().setLinearVelocity(WYPoint.make(v * (float) Math.cos(_rad), v * (float) Math.sin(_rad)));
	}

	public void setSelectedTex() {
		_sprite.setDisplayFrame((SpriteFrame) ResolutionManager.makeSpriteFrameFromMain("accelerator_sel.png").autoRelease());
	}

	public void setNormalTex() {
		_sprite.setDisplayFrame((SpriteFrame) ResolutionManager.makeSpriteFrameFromMain("accelerator.png").autoRelease());
	}

	// 拖动时精灵跟随刚体
	@Override
	public void updateAction() {
		WYPoint p = _propsBody.getPosition();
		placeSprite(_sprite, p.x, p.y);
	}
}
