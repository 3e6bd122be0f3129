package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * The basket: a static sensor box; the ball reaching it passes the level.
 */
public class Destination extends ForestProps {
	private Sprite _sprite;

	public Destination(WYPoint initPos) {
		super(initPos, PropsType.destination);
	}

	@Override
	protected void createBody() {
		BodyDef bd = BodyDef.make();
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		float hs = TunablesManager.getDestinationHalfSize();
		PolygonShape box = PolygonShape.make();
		box.setAsBox(hs, hs);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(box);
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("destination.png").autoRelease();
		_sprite.setScale(ResolutionManager.MIN_SCALE);
		_sprite.setPosition(m2px(_initPosition.x), m2px(_initPosition.y));
		_fworld.gameLayer.addChild(_sprite);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_sprite, true);
	}
}
