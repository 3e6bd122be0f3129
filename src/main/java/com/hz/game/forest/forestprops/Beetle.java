package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A beetle walking back and forth along the floor (the player's horizontal, portrait y), turning
 * a scope away from its start. It picks up the ball it meets and carries it on its back until the
 * player taps the ball.
 */
public class Beetle extends ForestProps {
	private float _velocity;
	private float _scope;
	private Ball _ball;
	// frames left during which a just released ball is not picked up again
	private int _releaseWait;

	public Beetle(WYPoint initPos) {
		super(initPos, PropsType.beetle);
	}

	Sprite _sprite;

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		// body type 1: moved by velocity only
		bd.setType(1);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(TunablesManager.getBeetleHeight() / 2, TunablesManager.getBeetleLength() / 2);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_velocity = TunablesManager.getBeetleVelocity();
		_scope = TunablesManager.getBeetleScope();
		_propsBody.setLinearVelocity(WYPoint.make(0, _velocity));

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("beetle.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_fworld.gameLayer.addChild(_sprite);
	}

	public void carry(Ball ball) {
		if (_ball != null || _releaseWait > 0 || ball.getCarrier() != null) {
			return;
		}
		_ball = ball;
		ball.setCarrier(this);
		ball.getBody().setGravityScale(0);
		carryBall();
	}

	/**
	 * Drops the ball where it is; it keeps the beetle's speed.
	 */
	public void release() {
		if (_ball == null) {
			return;
		}
		SoundManager.playBeetleReleaseBall();
		_ball.setCarrier(null);
		_ball.getBody().setGravityScale(1);
		_ball = null;
		_releaseWait = TunablesManager.getCarrierReleaseFrames();
	}

	private void carryBall() {
		WYPoint p = _propsBody.getPosition();
		float up = TunablesManager.getBeetleHeight() / 2 + TunablesManager.getBallRadius();
		_ball.getBody().setTransform(p.x + up, p.y, _ball.getBody().getAngle());
		_ball.getBody().setLinearVelocity(_propsBody.getLinearVelocity());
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
	}
}
