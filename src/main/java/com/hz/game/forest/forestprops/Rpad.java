package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.box2d.dynamics.joints.RevoluteJointDef;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A paddle (or a cross of two) pinned at its centre to a static anchor, free to turn when the
 * ball pushes it. At rad 0 the paddle lies along portrait y.
 */
public class Rpad extends ForestProps {
	private float _rad;
	private boolean _isCross;
	private Body _anchorBody;

	public Rpad(WYPoint initPos, float rad, boolean isCross) {
		super(initPos, PropsType.rpad, rad, isCross);
	}

	Sprite _sprite;
	Sprite _crossSprite;

	@Override
	protected void initArgs(Object... args) {
		this._rad = (Float) args[0];
		this._isCross = (Boolean) args[1];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setType(0);
		bd.setPosition(_initPosition.x, _initPosition.y);
		_anchorBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		bd = BodyDef.make();
		bd.setType(2);
		bd.setPosition(_initPosition.x, _initPosition.y);
		bd.setAngle(_rad);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float hx = TunablesManager.getRpadThickness() / 2;
		float hy = TunablesManager.getRpadLength() / 2;
		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(hx, hy);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		fd.setDensity(TunablesManager.getRpadDensity());
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = makeSprite();
		if (_isCross) {
			// the second arm is the same box turned a quarter
			PolygonShape crossShape = PolygonShape.make();
			crossShape.setAsBox(hx, hy, 0, 0, (float) Math.PI / 2);
			fd = FixtureDef.make();
			fd.setShape(crossShape);
			fd.setDensity(TunablesManager.getRpadDensity());
			_propsBody.createFixture(fd);
			fd.destroy();
			_crossSprite = makeSprite();
		}

		RevoluteJointDef jd = RevoluteJointDef.make();
		jd.initialize(_anchorBody, _propsBody, _initPosition.x, _initPosition.y);
		_fworld.mWorld.createJoint(jd);
		updateAction();
	}

	private Sprite makeSprite() {
		Sprite s = (Sprite) ResolutionManager.makeSpriteFromMain("rpad.png").autoRelease();
		s.setScale(ResolutionManager.MIN_SCALE);
		s.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_fworld.gameLayer.addChild(s);
		return s;
	}

	public void hit() {
		SoundManager.playRpad();
	}

	@Override
	public void updateAction() {
		// the pin keeps the centre in place, only the angle changes
		float deg = -(float) Math.toDegrees(_propsBody.getAngle());
		_sprite.setRotation(deg);
		if (_crossSprite != null) {
			_crossSprite.setRotation(deg - 90);
		}
	}

	/**
	 * The joint goes with the paddle's body; the anchor is destroyed after it.
	 */
	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.mWorld.destroyBody(_anchorBody);
		_fworld.gameLayer.removeChild(_sprite, true);
		if (_crossSprite != null) {
			_fworld.gameLayer.removeChild(_crossSprite, true);
		}
	}
}
