package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.wiyun.engine.types.WYPoint;

/**
 * What Beetle and Spider share: a moving body with its sprite that takes the ball and carries it,
 * the ball held carryOffset() away along portrait x and keeping the body's speed.
 */
abstract class BallCarrier extends ForestProps {
	private Ball _ball;
	// frames left during which a just released ball is not caught again
	private int _releaseWait;

	BallCarrier(WYPoint initPos, PropsType type, Object... args) {
		super(initPos, type, args);
	}

	// 球相对刚体在竖屏 x 方向的偏移 (米)
	protected abstract float carryOffset();

	/**
	 * Takes the ball unless one is carried, one was just let go, or another carrier has it.
	 * Returns whether it did.
	 */
	protected boolean takeBall(Ball ball) {
		if (_ball != null || _releaseWait > 0 || ball.getCarrier() != null) {
			return false;
		}
		_ball = ball;
		ball.setCarrier(this);
		ball.getBody().setGravityScale(0);
		carryBall();
		return true;
	}

	/**
	 * Lets the ball go; it keeps the carrier's speed. Returns false when there was no ball.
	 */
	protected boolean dropBall() {
		if (_ball == null) {
			return false;
		}
		_ball.setCarrier(null);
		_ball.getBody().setGravityScale(1);
		_ball = null;
		_releaseWait = TunablesManager.getCarrierReleaseFrames();
		return true;
	}

	private void carryBall() {
		WYPoint p = _propsBody.getPosition();
		_ball.getBody().setTransform(p.x + carryOffset(), p.y, _ball.getBody().getAngle());
		_ball.getBody().setLinearVelocity(_propsBody.getLinearVelocity());
	}

	// 每帧: 释放等待递减, 球还在世界里就跟着走, 精灵跟随刚体
	protected void updateCarry() {
		if (_releaseWait > 0) {
			_releaseWait--;
		}
		if (_ball != null) {
			if (_fworld.getProps("ball") == _ball) {
				carryBall();
			} else {
				_ball = null;
			}
		}
		placeSprite(_sprite, _propsBody.getPosition().x, _propsBody.getPosition().y);
	}
}
