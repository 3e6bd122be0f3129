package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.box2d.dynamics.joints.RevoluteJoint;
import com.wiyun.engine.box2d.dynamics.joints.RevoluteJointDef;
import com.wiyun.engine.types.WYPoint;

/**
 * A lever arm pinned at one end to a static pivot. The arm lies along the player's horizontal
 * (towards +y, or -y when flipped) and rests on its joint limit; pelt() drives the motor so the free
 * end swings up (portrait +x) and flings the ball, then updateAction drives it back.
 */
public class Catapult extends ForestProps {
	private boolean _flip;
	private float _motorSpeed;
	private Body _pivotBody;
	private RevoluteJoint _joint;
	// +1 when raising the free end turns the arm counter-clockwise (flipped), -1 otherwise
	private float _upSign;
	private boolean _pelting;
	private boolean _returning;

	public Catapult(WYPoint initPos, boolean flip, float motorspeed) {
		super(initPos, PropsType.catapult, flip, motorspeed);
	}

	@Override
	protected void initArgs(Object... args) {
		this._flip = (Boolean) args[0];
		this._motorSpeed = Math.abs((Float) args[1]);
		this._upSign = _flip ? 1 : -1;
	}

	@Override
	protected void createBody() {
		_pivotBody = makeBody(0, _initPosition, 0);
		_propsBody = makeBody(2, _initPosition, 0);

		// the arm's box starts at the pivot and reaches out along y
		float len = TunablesManager.getCatapultLength();
		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(TunablesManager.getCatapultThickness() / 2, len / 2, 0, -_upSign * len / 2, 0);
		FixtureDef fd = makeFixtureDef(boxShape, false);
		fd.setDensity(TunablesManager.getCatapultDensity());
		_sensorFixture = addFixture(_propsBody, fd);

		// the joint angle runs from the rest position 0 to the raised one, whose sign is _upSign
		float maxAngle = TunablesManager.getCatapultMaxAngle();
		RevoluteJointDef jd = RevoluteJointDef.make();
		jd.initialize(_pivotBody, _propsBody, _initPosition.x, _initPosition.y);
		jd.setEnableLimit(true);
		jd.setLowerAngle(_flip ? 0 : -maxAngle);
		jd.setUpperAngle(_flip ? maxAngle : 0);
		jd.setEnableMotor(false);
		jd.setMaxMotorTorque(TunablesManager.getCatapultMaxMotorTorque());
		_joint = RevoluteJoint.from(_fworld.mWorld.createJoint(jd));

		_sprite = addSprite("catapult.png");
		_sprite.setFlipY(_flip);
		updateAction();
	}

	/**
	 * Swings the arm up once; another ball landing while it swings changes nothing.
	 */
	public void pelt(Ball ball) {
		if (_pelting) {
			return;
		}
		_pelting = true;
		_returning = false;
		SoundManager.playCatapult();
		_joint.setMotorSpeed(_upSign * _motorSpeed);
		_joint.enableMotor(true);
	}

	@Override
	public void updateAction() {
		if (_pelting) {
			float angle = _upSign * _joint.getJointAngle();
			if (!_returning && angle >= TunablesManager.getCatapultMaxAngle() * 0.95f) {
				// at the top: drive back slowly
				_returning = true;
				_joint.setMotorSpeed(-_upSign * TunablesManager.getCatapultReturnSpeed());
			} else if (_returning && angle <= 0.02f) {
				_joint.enableMotor(false);
				_pelting = false;
			}
		}

		// the sprite sits at the middle of the arm
		placeOnArm(_sprite, _initPosition, _propsBody.getAngle(), -_upSign * TunablesManager.getCatapultLength() / 2);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.mWorld.destroyBody(_pivotBody);
	}
}
