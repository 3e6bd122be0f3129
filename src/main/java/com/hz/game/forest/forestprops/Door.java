package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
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

	Sprite _switchSprite;
	Sprite _doorSprite;

	@Override
	protected void initArgs(Object... args) {
		this._doorPos = (WYPoint) args[0];
		this._rad1 = (Float) args[1];
		this._rad2 = (Float) args[2];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setType(0);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float s = TunablesManager.getDoorSwitchSize() / 2;
		PolygonShape switchShape = PolygonShape.make();
		switchShape.setAsBox(s, s);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(switchShape);
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		// kinematic: still like a static body until open() gives it a turning speed
		bd = BodyDef.make();
		bd.setType(1);
		bd.setPosition(_doorPos.x, _doorPos.y);
		bd.setAngle(_rad1);
		_doorBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float len = TunablesManager.getDoorLength();
		PolygonShape doorShape = PolygonShape.make();
		doorShape.setAsBox(TunablesManager.getDoorThickness() / 2, len / 2, 0, len / 2, 0);
		fd = FixtureDef.make();
		fd.setShape(doorShape);
		_doorBody.createFixture(fd);
		fd.destroy();

		_switchSprite = (Sprite) ResolutionManager.makeSpriteFromMain("doorswitch.png").autoRelease();
		_switchSprite.setScale(ResolutionManager.MIN_SCALE);
		_switchSprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_fworld.gameLayer.addChild(_switchSprite);
		_doorSprite = (Sprite) ResolutionManager.makeSpriteFromMain("door.png").autoRelease();
		_doorSprite.setScale(ResolutionManager.MIN_SCALE);
		_fworld.gameLayer.addChild(_doorSprite);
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
		float a = _doorBody.getAngle();
		float half = TunablesManager.getDoorLength() / 2;
		float cx = _doorPos.x - (float) Math.sin(a) * half;
		float cy = _doorPos.y + (float) Math.cos(a) * half;
		_doorSprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, cx), _fworld.mBox2D.meter2Pixel(cy));
		_doorSprite.setRotation(-(float) Math.toDegrees(a));
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.mWorld.destroyBody(_doorBody);
		_fworld.gameLayer.removeChild(_switchSprite, true);
		_fworld.gameLayer.removeChild(_doorSprite, true);
	}
}
