package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A switch sensor at the prop's position and a door plank hinged at pdoor. At angle 0 the plank
 * reaches from the hinge along portrait +y; it stands at rad1 until the ball touches the switch, then
 * swings to rad2.
 */
public class Door extends ForestProps {
	private WYPoint _doorPos;
	private float _rad1;
	private float _rad2;
	private Body _doorBody;
	private boolean _opened;
	private boolean _swinging;

	public Door(WYPoint switchPos, WYPoint doorPos, float rad1, float rad2) {
		super(switchPos, PropsType.door, doorPos, rad1, rad2);
	}

	Sprite _doorSprite;

	@Override
	protected void initArgs(Object... args) {
		this._doorPos = (WYPoint) args[0];
		this._rad1 = (Float) args[1];
		this._rad2 = (Float) args[2];
	}

	@Override
	protected void createBody() {
		float s = TunablesManager.getDoorSwitchSize() / 2;
		createBoxBody(0, s, s, true);

		// kinematic: still like a static body until open() gives it a turning speed
		_doorBody = makeBody(1, _doorPos, _rad1);
		float len = TunablesManager.getDoorLength();
		PolygonShape doorShape = PolygonShape.make();
		doorShape.setAsBox(TunablesManager.getDoorThickness() / 2, len / 2, 0, len / 2, 0);
		addFixture(_doorBody, makeFixtureDef(doorShape, false));

		_sprite = addSprite("doorswitch.png");
		_doorSprite = addSprite("door.png", _doorPos);
		placeDoorSprite();
	}

	/**
	 * Opens the door once: it turns at a steady speed and stops at rad2 (updateAction).
	 */
	public void open() {
		if (_opened) {
			return;
		}
		_opened = true;
		SoundManager.playDoor();
		_swinging = true;
		_doorBody.setAngularVelocity(Math.signum(_rad2 - _rad1) * TunablesManager.getDoorSpeed());
	}

	@Override
	public void updateAction() {
		if (_swinging && (_rad2 - _doorBody.getAngle()) * Math.signum(_rad2 - _rad1) <= 0) {
			_swinging = false;
			_doorBody.setAngularVelocity(0);
			_doorBody.setTransform(_doorPos.x, _doorPos.y, _rad2);
		}
		placeDoorSprite();
	}

	private void placeDoorSprite() {
		// the sprite sits at the middle of the plank
		placeOnArm(_doorSprite, _doorPos, _doorBody.getAngle(), TunablesManager.getDoorLength() / 2);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.mWorld.destroyBody(_doorBody);
		_fworld.gameLayer.removeChild(_doorSprite, true);
	}
}
