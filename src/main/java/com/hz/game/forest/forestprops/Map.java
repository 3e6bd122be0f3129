package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * The ground: a static box along the player's down side (portrait x from 0 to the ground
 * height) across the whole window's y. Also the anchor body of the drag mouse joint.
 */
public class Map extends ForestProps {
	public Map() {
		super(WYPoint.makeZero(), PropsType.map);
	}

	@Override
	protected void createBody() {
		float h = TunablesManager.getMapGroundX();
		float len = _fworld.mBox2D.pixel2Meter(Director.getInstance().getWindowSize().height);
		_propsBody = makeBody(0, WYPoint.make(h / 2, len / 2), 0);
		FixtureDef fd = makeFixtureDef(makeBox(h / 2, len / 2), false);
		fd.setFriction(TunablesManager.getBallFriction());
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = (Sprite) ResolutionManager.makeSpriteFromMain("ground.png").autoRelease();
		_sprite.setScale(m2px(h) / _sprite.getWidth(), m2px(len) / _sprite.getHeight());
		placeSprite(_sprite, h / 2, len / 2);
		_fworld.gameLayer.addChild(_sprite);
	}
}
