package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A spider running to and fro on a thread between its start point and c1. It catches the ball that
 * touches it and carries it until the player taps the spider or the ball. With start false it
 * waits at its start point until it has caught the ball.
 */
public class Spider extends BallCarrier {
	private WYPoint _c1;
	private boolean _moving;
	private WYPoint _target;

	public Spider(WYPoint initPos, WYPoint c1, boolean start) {
		super(initPos, PropsType.spider, c1, start);
	}

	Sprite _thread;

	@Override
	protected void initArgs(Object... args) {
		this._c1 = (WYPoint) args[0];
		this._moving = (Boolean) args[1];
	}

	@Override
	protected void createBody() {
		float s = TunablesManager.getSpiderSize() / 2;
		// body type 1: moved by velocity only
		createBoxBody(1, s, s, true);

		// the thread is drawn along the whole way, from the start point to c1
		float x0 = m2px(_initPosition.x);
		float y0 = m2px(_initPosition.y);
		float x1 = m2px(_c1.x);
		float y1 = m2px(_c1.y);
		_thread = (Sprite) ResolutionManager.makeSpriteFromMain("spiderthread.png").autoRelease();
		_thread.setPosition((x0 + x1) / 2, (y0 + y1) / 2);
		_thread.setRotation((float) Math.toDegrees(Math.atan2(x1 - x0, y1 - y0)));
		_thread.setScaleX(ResolutionManager.MIN_SCALE);
		_thread.setScaleY((float) Math.hypot(x1 - x0, y1 - y0) / _thread.getHeight());
		_fworld.gameLayer.addChild(_thread);

		_sprite = addSprite("spider.png");

		_target = _c1;
		if (_moving) {
			headForTarget();
		}
	}

	private void headForTarget() {
		WYPoint p = _propsBody.getPosition();
		float dx = _target.x - p.x;
		float dy = _target.y - p.y;
		float len = (float) Math.hypot(dx, dy);
		float v = TunablesManager.getSpiderVelocity();
		if (len > 0) {
			_propsBody.setLinearVelocity(WYPoint.make(dx / len * v, dy / len * v));
		}
	}

	public void carry(Ball ball) {
		if (!takeBall(ball)) {
			return;
		}
		SoundManager.playSpiderBall();
		if (!_moving) {
			_moving = true;
			headForTarget();
		}
	}

	/**
	 * Lets the ball go; it keeps the spider's speed. Does nothing without a ball.
	 */
	public void releaseBySpider() {
		if (dropBall()) {
			SoundManager.playSpiderReleaseBall();
		}
	}

	// the ball hangs below the spider
	@Override
	protected float carryOffset() {
		return -TunablesManager.getSpiderCarryOffset();
	}

	@Override
	public void updateAction() {
		if (_moving) {
			// past the target when the way left points against the velocity
			WYPoint p = _propsBody.getPosition();
			WYPoint v = _propsBody.getLinearVelocity();
			if ((_target.x - p.x) * v.x + (_target.y - p.y) * v.y <= 0) {
				_propsBody.setTransform(_target.x, _target.y, 0);
				_target = _target == _c1 ? _initPosition : _c1;
				headForTarget();
			}
		}

		updateCarry();
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_thread, true);
	}
}
