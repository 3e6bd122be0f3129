package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.types.WYPoint;

/**
 * A static glass pane standing upright (long side along the player's vertical, portrait x). The
 * first hit only rings; the second breaks it and the ball goes on through.
 */
public class Glass extends ForestProps {
	private int _hits;
	private boolean _broken;
	// ball velocity seen by the last two updates: the older one is the speed before the hit
	private WYPoint _prevVel;
	private WYPoint _curVel;

	public Glass(WYPoint initPos) {
		super(initPos, PropsType.glass);
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, 0);
		FixtureDef fd = makeFixtureDef(makeBox(TunablesManager.getGlassLength() / 2, TunablesManager.getGlassThickness() / 2), false);
		fd.setRestitution(TunablesManager.getGlassRestitution());
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite("glass.png");
	}

	/**
	 * The pane breaks on the second hit: it turns into a sensor so nothing collides with it any
	 * more, the sprite goes, and the ball gets back the speed it had before the bounce.
	 */
	public void hit() {
		if (_broken) {
			return;
		}
		_hits++;
		if (_hits < 2) {
			SoundManager.playGlass();
			return;
		}
		_broken = true;
		SoundManager.playGlassBroken();
		_sensorFixture.setSensor(true);
		_sprite.setVisible(false);
		ForestProps ball = _fworld.getProps("ball");
		if (ball != null && _prevVel != null) {
			ball.getBody().setLinearVelocity(_prevVel);
		}
	}

	@Override
	public void updateAction() {
		ForestProps ball = _fworld.getProps("ball");
		_prevVel = _curVel;
		_curVel = ball == null ? null : ball.getBody().getLinearVelocity();
	}
}
