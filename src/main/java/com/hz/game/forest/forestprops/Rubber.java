package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.collision.CircleShape;
import com.wiyun.engine.box2d.collision.Shape;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.types.WYPoint;

/**
 * A static, very bouncy block: a box turned by rad (long side along portrait y at rad 0, like a
 * board) or a circle.
 */
public class Rubber extends ForestProps {
	private boolean _isCircle;
	private float _rad;

	public Rubber(WYPoint initPos, boolean isCircle, float rad) {
		super(initPos, PropsType.rubber, isCircle, rad);
	}

	@Override
	protected void initArgs(Object... args) {
		this._isCircle = (Boolean) args[0];
		this._rad = (Float) args[1];
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, _rad);

		Shape shape;
		if (_isCircle) {
			CircleShape circle = CircleShape.make();
			circle.setRadius(TunablesManager.getRubberRadius());
			shape = circle;
		} else {
			shape = makeBox(TunablesManager.getRubberThickness() / 2, TunablesManager.getRubberLength() / 2);
		}

		FixtureDef fd = makeFixtureDef(shape, false);
		// Box2D keeps the larger restitution of the two fixtures, so the ball bounces off hard
		fd.setRestitution(TunablesManager.getRubberRestitution());
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite(_isCircle ? "rubberc.png" : "rubber.png");
		turnSprite(_sprite, _rad);
	}

	public void hit() {
		SoundManager.playRubber();
	}
}
