/*
 * A whirl is a static sensor circle paired with an out point, and each has a sprite that spins
 * endlessly. transfer moves the ball's body to the out point and keeps its current angle. The out
 * point must be set in initArgs, which the base constructor runs before createBody places the out
 * sprite there.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.box2d.collision.CircleShape;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

/**
 * A whirl sensor: the ball that rolls in comes out at the out point with the speed it had.
 */
public class Swirl extends ForestProps {
	private WYPoint _outPos;

	public Swirl(WYPoint initPos, WYPoint out) {
		super(initPos, PropsType.swirl, out);
	}

	Sprite _outSprite;

	@Override
	protected void initArgs(Object... args) {
		this._outPos = (WYPoint) args[0];
	}

	@Override
	protected void createBody() {
		_propsBody = makeBody(0, _initPosition, 0);
		CircleShape circle = CircleShape.make();
		circle.setRadius(TunablesManager.getSwirlRadius());
		_sensorFixture = addFixture(_propsBody, makeFixtureDef(circle, true));

		// Both sprites are placed in meters and go through addSprite, which scales them and adds
		// them to the game layer.
		_sprite = makeSprite("swirl.png", _initPosition);
		_outSprite = makeSprite("swirlout.png", _outPos);
	}

	private Sprite makeSprite(String frame, WYPoint p) {
		Sprite s = addSprite(frame, p);
		// The sprite turns 360 degrees each second, repeated forever, so its action has to be
		// stopped before the sprite is removed.
		s.runAction((Action) RepeatForever.make((IntervalAction) RotateBy.make(1f, 360).autoRelease()).autoRelease());
		return s;
	}

	public void transfer(Ball ball) {
		SoundManager.playSwirlIn();
		// setTransform keeps the body's velocity
		ball.getBody().setTransform(_outPos.x, _outPos.y, ball.getBody().getAngle());
	}

	@Override
	public void destroyBody() {
		super.destroyBody();
		// _outSprite is not the base _sprite, so its endless spin is stopped and it is removed
		// here, after the body and main sprite are gone.
		_outSprite.stopAllActions();
		_fworld.gameLayer.removeChild(_outSprite, true);
	}
}
