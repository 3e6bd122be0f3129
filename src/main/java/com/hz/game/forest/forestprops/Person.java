/*
 * The character is a static sensor box with a blinking tap hint beside it, and it spawns the ball
 * just in front of itself. flip is stored by initArgs before createBody runs. It mirrors the
 * sprite and picks which side along portrait y the ball appears on. That side is also passed to
 * the ball as its direction.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * The character: a static sensor box. Tapping it throws the ball along the player's horizontal,
 * towards +y, or -y when flipped.
 */
public class Person extends ForestProps {
	private boolean _flip;
	private Sprite _tips;

	public Person(WYPoint initPos, boolean flip) {
		super(initPos, PropsType.person, flip);
	}

	@Override
	protected void initArgs(Object... args) {
		_flip = (Boolean) args[0];
	}

	@Override
	protected void createBody() {
		createBoxBody(0, TunablesManager.getPersonHalfWidth(), TunablesManager.getPersonHalfHeight(), true);

		_sprite = addSprite("person.png");
		_sprite.setFlipY(_flip);

		// 提示点击人物, 在人物头上闪烁
		_tips = addSprite("tip.png", WYPoint.make(_initPosition.x + TunablesManager.getPersonHalfWidth() + 0.6f, _initPosition.y));
		_tips.runAction((Action) RepeatForever.make((IntervalAction) Blink.make(1f, 1).autoRelease()).autoRelease());
	}

	// 在人物面前生成球
	public void generateBall() {
		// An earlier ball is removed before the new one is added under the same name "ball".
		if (_fworld.existProps("ball"))
			_fworld.removeProps("ball");
		float dir = _flip ? -1f : 1f;
		// The ball starts clear of the box at half height + ball radius + 0.1 m from the centre.
		// With centre y 2, half height 0.5 and radius 0.25 that is 2.85, or 1.15 when flipped.
		float y = _initPosition.y + dir * (TunablesManager.getPersonHalfHeight() + TunablesManager.getBallRadius() + 0.1f);
		_fworld.addProps("ball", new Ball(WYPoint.make(_initPosition.x + 0.3f, y), dir));
	}

	public void removeTips() {
		// The blink is stopped first so it cannot make the sprite visible again.
		_tips.stopAllActions();
		_tips.setVisible(false);
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		// The hint is a separate sprite from _sprite, so the base removal leaves it; it is stopped
		// and removed here.
		_tips.stopAllActions();
		_fworld.gameLayer.removeChild(_tips, true);
	}
}
