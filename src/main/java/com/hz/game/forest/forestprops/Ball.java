/*
 * The ball prop: a dynamic circle whose sprite copies the body's position and angle on each
 * update. kickOff starts it along portrait y. A beetle or spider records itself through
 * setCarrier, and each release method asks the current carrier to let go, acting only when the
 * carrier is of the matching kind.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.wiyun.engine.box2d.collision.CircleShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.types.WYPoint;

/**
 * The ball: a dynamic circle; its sprite follows the body. dir is the throw direction along
 * portrait y (+1 or -1, from the person's flip).
 */
public class Ball extends ForestProps {
	private float _dir;
	private ForestProps _carrier;

	public Ball(WYPoint initPos, float dir) {
		super(initPos, PropsType.ball, dir);
	}

	@Override
	protected void initArgs(Object... args) {
		_dir = (Float) args[0];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		// Type 2 is Box2D's dynamic body; bullet mode turns on continuous collision, so a fast
		// ball does not pass through thin planks.
		bd.setType(2);
		bd.setBullet(true);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		// The definition is no longer needed once the body exists, so its native memory is freed
		// here.
		bd.destroy();

		CircleShape cs = CircleShape.make();
		cs.setRadius(TunablesManager.getBallRadius());
		FixtureDef fd = makeFixtureDef(cs, false);
		fd.setDensity(TunablesManager.getBallDensity());
		fd.setFriction(TunablesManager.getBallFriction());
		fd.setRestitution(TunablesManager.getBallRestitution());
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite("ball.png");
		updateAction();
	}

	// 沿玩家水平方向抛出
	public void kickOff() {
		// Sets the velocity outright, ignoring any earlier velocity; with dir -1 it becomes (0,
		// -6).
		_propsBody.setLinearVelocity(WYPoint.make(0, _dir * TunablesManager.getBallKickSpeed()));
	}

	public void setCarrier(ForestProps c) {
		_carrier = c;
	}

	public ForestProps getCarrier() {
		return _carrier;
	}

	public void releaseByBeetle() {
		// Does nothing when the ball is not carried or a spider holds it.
		if (_carrier instanceof Beetle) {
			((Beetle) _carrier).release();
		}
	}

	public void TouchSpiderBall() {
		if (_carrier instanceof Spider) {
			((Spider) _carrier).releaseBySpider();
		}
	}

	@Override
	public void updateAction() {
		WYPoint p = _propsBody.getPosition();
		placeSprite(_sprite, p.x, p.y);
		turnSprite(_sprite, _propsBody.getAngle());
	}
}
