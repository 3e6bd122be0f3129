package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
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

	@Override
	protected void initArgs(Object... args) {
		this._rad = (Float) args[0];
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, _rad);
		FixtureDef fd = makeFixtureDef(makeBox(TunablesManager.getBoardThickness() / 2, TunablesManager.getBoardLength() / 2), false);
		fd.setFriction(TunablesManager.getBoardFriction());
		// the solid plank itself raises the board flag
		_sensorFixture = addFixture(_propsBody, fd);

		_sprite = addSprite("board.png");
		turnSprite(_sprite, _rad);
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
}
