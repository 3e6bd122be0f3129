package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.wiyun.engine.types.WYPoint;

/**
 * A sock sensor: the ball that enters is held inside for a moment, then shot out up (portrait +x)
 * and forward, forward being the way it was rolling along the player's horizontal.
 */
public class Sock extends ForestProps {
	private Ball _ball;
	private int _holdFrames;
	private float _forward;

	public Sock(WYPoint initPos) {
		super(initPos, PropsType.sock);
	}

	@Override
	protected void createBody() {
		float s = TunablesManager.getSockSize() / 2;
		createBoxBody(0, s, s, true);
		_sprite = addSprite("sock.png");
	}

	/**
	 * Takes the ball in unless one is already held; the sock becomes its carrier while it waits.
	 */
	public void enter(Ball ball) {
		if (_ball != null) {
			return;
		}
		_ball = ball;
		_holdFrames = 0;
		_forward = ball.getBody().getLinearVelocity().y < 0 ? -1 : 1;
		ball.setCarrier(this);
		ball.getBody().setGravityScale(0);
		holdBall();
	}

	private void holdBall() {
		_ball.getBody().setTransform(_initPosition.x, _initPosition.y, _ball.getBody().getAngle());
		_ball.getBody().setLinearVelocity(WYPoint.makeZero());
		_ball.getBody().setAngularVelocity(0);
	}

	@Override
	public void updateAction() {
		if (_ball == null) {
			return;
		}
		// the ball may have been removed meanwhile
		if (_fworld.getProps("ball") != _ball) {
			_ball = null;
			return;
		}
		if (++_holdFrames < TunablesManager.getSockHoldFrames()) {
			holdBall();
			return;
		}
		float speed = TunablesManager.getSockShootSpeed();
		float rad = TunablesManager.getSockShootRad();
		_ball.setCarrier(null);
		_ball.getBody().setGravityScale(1);
		_ball.getBody().setLinearVelocity(WYPoint.make(speed * (float) Math.sin(rad), _forward * speed * (float) Math.cos(rad)));
		_ball = null;
	}
}
