/*
 * A coin prop: a static sensor circle whose kind, 0 to 3, picks its sprite, value, sound and mask
 * bit. eat takes it out of the world only once and returns its bit.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.box2d.collision.CircleShape;
import com.wiyun.engine.types.WYPoint;

/**
 * A coin: a static sensor circle, eaten once. kind 0..3 = gold, silver, copper, iron
 * (mask bits 8, 4, 2, 1; sound index 3..0; value 40, 30, 20, 10).
 */
public class Coin extends ForestProps {
	public static final String[] NAMES = { "gold", "silver", "copper", "iron" };
	private int _kind;
	private boolean _eaten = false;

	public Coin(WYPoint initPos, int kind) {
		super(initPos, PropsType.coin, kind);
	}

	@Override
	protected void initArgs(Object... args) {
		_kind = (Integer) args[0];
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, 0);
		CircleShape cs = CircleShape.make();
		cs.setRadius(TunablesManager.getCoinRadius());
		_sensorFixture = addFixture(_propsBody, makeFixtureDef(cs, true));

		// The kind indexes NAMES, so it must be 0 to 3.
		_sprite = addSprite("coin_" + NAMES[_kind] + ".png");
	}

	public int getValue() {
		// Kind 0 gives 40 and kind 3 gives 10; kind 2 (copper) gives 40 - 20 = 20.
		return 40 - 10 * _kind;
	}

	public String getKindName() {
		return NAMES[_kind];
	}

	public boolean isEaten() {
		return _eaten;
	}

	// 吃掉: 播放声音并从世界中移除, 返回掩码位
	public int eat() {
		// A repeated contact returns 0, so the same coin never reports its bit twice.
		if (_eaten)
			return 0;
		_eaten = true;
		SoundManager.playCoin(3 - _kind);
		_fworld.removeProps(getPropsName());
		// Kind 2 gives 8 >> 2 = 2; bits 8, 4, 2 and 1 go with values 40, 30, 20 and 10.
		return 8 >> _kind;
	}
}
