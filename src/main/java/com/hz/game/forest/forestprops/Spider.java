package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A spider running to and fro on a thread between its start point and c1. It catches the ball that
 * touches it and carries it until the player taps the spider or the ball. With start false it
 * waits at its start point until it has caught the ball.
 */
public class Spider extends ForestProps {
	private WYPoint _c1;
	private boolean _moving;
	private WYPoint _target;
	private Ball _ball;
	// frames left during which a just released ball is not caught again
	private int _releaseWait;

	public Spider(WYPoint initPos, WYPoint c1, boolean start) {
		super(initPos, PropsType.spider, c1, start);
	}

	Sprite _sprite;
	Sprite _thread;

	@Override
	protected void initArgs(Object... args) {
		this._c1 = (WYPoint) args[0];
		this._moving = (Boolean) args[1];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		// body type 1: moved by velocity only
		bd.setType(1);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float s = TunablesManager.getSpiderSize() / 2;
		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(s, s);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		// the thread is drawn along the whole way, from the start point to c1
		float x0 = ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x);
		float y0 = _fworld.mBox2D.meter2Pixel(_initPosition.y);
		float x1 = ResolutionManager.getM2PX(_fworld.mBox2D, _c1.x);
		float y1 = _fworld.mBox2D.meter2Pixel(_c1.y);
		_thread = (Sprite) ResolutionManager.makeSpriteFromMain("spiderthread.png").autoRelease();
		_thread.setPosition((x0 + x1) / 2, (y0 + y1) / 2);
		_thread.setRotation((float) Math.toDegrees(Math.atan2(x1 - x0, y1 - y0)));
		_thread.setScaleX(ResolutionManager.MIN_SCALE);
		_thread.setScaleY((float) Math.hypot(x1 - x0, y1 - y0) / _thread.getHeight());
		_fworld.gameLayer.addChild(_thread);

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("spider.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(x0, y0);
		_fworld.gameLayer.addChild(_sprite);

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
		if (_ball != null || _releaseWait > 0 || ball.getCarrier() != null) {
			return;
		}
		SoundManager.playSpiderBall();
		_ball = ball;
		ball.setCarrier(this);
		ball.getBody().setGravityScale(0);
		carryBall();
		if (!_moving) {
			_moving = true;
			headForTarget();
		}
	}

	/**
	 * Lets the ball go; it keeps the spider's speed. Does nothing without a ball.
	 */
	public void releaseBySpider() {
		if (_ball == null) {
			return;
		}
		SoundManager.playSpiderReleaseBall();
		_ball.setCarrier(null);
		_ball.getBody().setGravityScale(1);
		_ball = null;
		_releaseWait = TunablesManager.getCarrierReleaseFrames();
	}

	private void carryBall() {
		WYPoint p = _propsBody.getPosition();
		_ball.getBody().setTransform(p.x - TunablesManager.getSpiderCarryOffset(), p.y, _ball.getBody().getAngle());
		_ball.getBody().setLinearVelocity(_propsBody.getLinearVelocity());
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

		float x = ResolutionManager.getM2PX(_fworld.mBox2D, _propsBody.getPosition().x);
		float y = _fworld.mBox2D.meter2Pixel(_propsBody.getPosition().y);
		_sprite.setPosition(x, y);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_sprite, true);
		_fworld.gameLayer.removeChild(_thread, true);
	}
}
