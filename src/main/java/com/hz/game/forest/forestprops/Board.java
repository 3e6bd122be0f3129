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
 * A static wooden plank. At rad 0 its long side lies along the player's horizontal (portrait y);
 * rad turns it counter-clockwise in the portrait world.
 */
public class Board extends ForestProps {
	private float _rad;
	private long _lastSoundTime;

	public Board(WYPoint initPos, float rad) {
		super(initPos, PropsType.board, rad);
	}

	Sprite _sprite;

	@Override
	protected void initArgs(Object... args) {
		this._rad = (Float) args[0];
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setType(0);
		bd.setPosition(_initPosition.x, _initPosition.y);
		bd.setAngle(_rad);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(TunablesManager.getBoardThickness() / 2, TunablesManager.getBoardLength() / 2);

		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		fd.setFriction(TunablesManager.getBoardFriction());
		// the solid plank itself raises the board flag
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("board.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D, _initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		// the engine turns nodes clockwise in degrees, Box2D counter-clockwise in radians
		_sprite.setRotation(-(float) Math.toDegrees(_rad));
		_fworld.gameLayer.addChild(_sprite);
	}

	/**
	 * A rolling ball touches the plank again and again, so the sound plays at most once per
	 * interval.
	 */
	public void hit() {
		long ct = System.currentTimeMillis();
		if (ct - _lastSoundTime > TunablesManager.getBoardSoundInterval()) {
			_lastSoundTime = ct;
			SoundManager.playBoard();
		}
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_sprite, true);
	}
}
