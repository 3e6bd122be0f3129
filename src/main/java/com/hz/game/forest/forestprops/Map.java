package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * The ground: a static box along the player's down side (portrait x from 0 to the ground
 * height) across the whole window's y. Also the anchor body of the drag mouse joint.
 */
public class Map extends ForestProps {
	private Sprite _sprite;

	public Map() {
		super(WYPoint.makeZero(), PropsType.map);
	}

	@Override
	protected void createBody() {
		float h = TunablesManager.getMapGroundX();
		float len = _fworld.mBox2D.pixel2Meter(Director.getInstance().getWindowSize().height);
		BodyDef bd = BodyDef.make();
		bd.setPosition(h / 2, len / 2);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		PolygonShape box = PolygonShape.make();
		box.setAsBox(h / 2, len / 2);
		FixtureDef fd = FixtureDef.make();
		fd.setShape(box);
		fd.setFriction(TunablesManager.getBallFriction());
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("ground.png").autoRelease();
		_sprite.setScale(m2px(h) / _sprite.getWidth(), m2px(len) / _sprite.getHeight());
		_sprite.setPosition(m2px(h / 2), m2px(len / 2));
		_fworld.gameLayer.addChild(_sprite);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		_fworld.gameLayer.removeChild(_sprite, true);
	}
}
