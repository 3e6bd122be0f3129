package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.CircleShape;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.collision.Shape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Sprite;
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

	Sprite _sprite;

	@Override
	protected void initArgs(Object... args) {
		this._isCircle = (Boolean) args[0];
		this._rad = (Float) args[1];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setType(0);
		bd.setPosition(_initPosition.x, _initPosition.y);
		bd.setAngle(_rad);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		Shape shape;
		if (_isCircle) {
			CircleShape circle = CircleShape.make();
			circle.setRadius(TunablesManager.getRubberRadius());
			shape = circle;
		} else {
			PolygonShape box = PolygonShape.make();
			box.setAsBox(TunablesManager.getRubberThickness() / 2, TunablesManager.getRubberLength() / 2);
			shape = box;
		}

		FixtureDef fd = FixtureDef.make();
		fd.setShape(shape);
		// Box2D keeps the larger restitution of the two fixtures, so the ball bounces off hard
		fd.setRestitution(TunablesManager.getRubberRestitution());
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain(_isCircle ? "rubberc.png" : "rubber.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_sprite.setRotation(-(float) Math.toDegrees(_rad));
		_fworld.gameLayer.addChild(_sprite);
	}

	public void hit() {
		SoundManager.playRubber();
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_sprite, true);
	}
}
