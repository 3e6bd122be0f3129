package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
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

	Sprite _crossSprite;

	@Override
	protected void initArgs(Object... args) {
		this._rad = (Float) args[0];
		this._isCross = (Boolean) args[1];
	}

	@Override
	protected void createBody() {
		_anchorBody = makeBody(0, _initPosition, 0);
		_propsBody = makeBody(2, _initPosition, _rad);

		float hx = TunablesManager.getRpadThickness() / 2;
		float hy = TunablesManager.getRpadLength() / 2;
		FixtureDef fd = makeFixtureDef(makeBox(hx, hy), false);
		fd.setDensity(TunablesManager.getRpadDensity());
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite("rpad.png");
		if (_isCross) {
			// the second arm is the same box turned a quarter
			PolygonShape crossShape = PolygonShape.make();
			crossShape.setAsBox(hx, hy, 0, 0, (float) Math.PI / 2);
			fd = makeFixtureDef(crossShape, false);
			fd.setDensity(TunablesManager.getRpadDensity());
			addFixture(_propsBody, fd);
			_crossSprite = addSprite("rpad.png");
		}

		RevoluteJointDef jd = RevoluteJointDef.make();
		jd.initialize(_anchorBody, _propsBody, _initPosition.x, _initPosition.y);
		_fworld.mWorld.createJoint(jd);
		updateAction();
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
		if (_crossSprite != null) {
			_fworld.gameLayer.removeChild(_crossSprite, true);
		}
	}
}
