package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.types.WYPoint;

/**
 * A beetle walking back and forth along the floor (the player's horizontal, portrait y), turning
 * a scope away from its start. It picks up the ball it meets and carries it on its back until the
 * player taps the ball.
 */
public class Beetle extends BallCarrier {
	private float _velocity;
	private float _scope;

	public Beetle(WYPoint initPos) {
		super(initPos, PropsType.beetle);
	}

	@Override
	protected void createBody() {
		// body type 1: moved by velocity only
		createBoxBody(1, TunablesManager.getBeetleHeight() / 2, TunablesManager.getBeetleLength() / 2, true);

		_velocity = TunablesManager.getBeetleVelocity();
		_scope = TunablesManager.getBeetleScope();
		_propsBody.setLinearVelocity(WYPoint.make(0, _velocity));

		_sprite = addSprite("beetle.png");
	}

	public void carry(Ball ball) {
		takeBall(ball);
	}

	/**
	 * Drops the ball where it is; it keeps the beetle's speed.
	 */
	public void release() {
		if (dropBall()) {
			SoundManager.playBeetleReleaseBall();
		}
	}

	// the ball rides on the beetle's back
	@Override
	protected float carryOffset() {
		return TunablesManager.getBeetleHeight() / 2 + TunablesManager.getBallRadius();
	}

	@Override
	public void updateAction() {
		// turns only after passing ±_scope from the start, as the wasp does
		float offset = _propsBody.getPosition().y - _initPosition.y;
		if (offset > _scope) {
			_propsBody.setLinearVelocity(WYPoint.make(0, -_velocity));
			_sprite.setFlipY(true);
		} else if (offset < -_scope) {
			_propsBody.setLinearVelocity(WYPoint.make(0, _velocity));
			_sprite.setFlipY(false);
		}
		if (GameManager.isGameStarted()) {
			SoundManager.playBeetle();
		}

		updateCarry();
	}
}
