package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.wiyun.engine.types.WYPoint;

/**
 * The basket: a static sensor box; the ball reaching it passes the level.
 */
public class Destination extends ForestProps {
	public Destination(WYPoint initPos) {
		super(initPos, PropsType.destination);
	}

	@Override
	protected void createBody() {
		float hs = TunablesManager.getDestinationHalfSize();
		createBoxBody(0, hs, hs, true);
		_sprite = addSprite("destination.png");
	}
}
