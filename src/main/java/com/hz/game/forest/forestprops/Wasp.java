/*
 * Drives a wasp hazard: createBody builds a looping three-frame sprite and a kinematic Box2D body
 * with a square sensor fixture and a fixed starting velocity, updateAction reverses that velocity
 * whenever the body strays more than _scope from its start and copies the body position onto the
 * sprite, and ReachWasp stops the wasp and plays a short attack animation that ends by flagging a
 * game restart. Positions are kept in meters for the body and converted to pixels for the sprite
 * at each sync. destroyBody tears down both sides.
 */
package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.TrackBall;
import com.hz.game.forest.box2dworld.TunablesManager;
import com.hz.game.forest.effect.SoundManager;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.types.WYPoint;

public class Wasp extends ForestProps {
	private float _waspSensorESize;
	private float _scope;
	private float _velocity;

	private boolean _isHorizontal;

	public Wasp(WYPoint initPos, float scope,boolean isHorizontal) {
		super(initPos,PropsType.wasp,scope,isHorizontal);
	}
	
	Sprite _sprite;

	@Override
	protected void createBody() {
		// The sprite is placed at the start position converted from meters to pixels, the same
		// conversion updateAction repeats each step.
		_sprite=(Sprite)ResolutionManager.makeSpriteFromMain("wasp1.png").autoRelease();
		_sprite.setPosition(ResolutionManager.getM2PX(_fworld.mBox2D,_initPosition.x), _fworld.mBox2D.meter2Pixel(_initPosition.y));
		_fworld.gameLayer.addChild(_sprite);
		

		Animation anim = new Animation(0);
		for(int i=1;i<=3;i++){
			SpriteFrame sf = (SpriteFrame) ResolutionManager.makeSpriteFrameFromMain(String.format("wasp%d.png", i)).autoRelease();
			sf.setDuration(0.1f);
			anim.addFrame(sf);
		}
		Animate animate=(Animate)Animate.make(anim).autoRelease();
		_sprite.runAction((Action)RepeatForever.make(animate).autoRelease());

		BodyDef bd = BodyDef.make();

		// body type 1: moved by velocity only, not by forces
		bd.setType(1);
		_waspSensorESize = TunablesManager.getWaspSensorESize();
		bd.setPosition(_initPosition.x, _initPosition.y);
		_propsBody = _fworld.mWorld.createBody(bd);
		bd.destroy();

		// setAsBox takes half extents, so halving _waspSensorESize gives a square whose full side
		// equals that size.
		PolygonShape boxShape = PolygonShape.make();
		boxShape.setAsBox(this._waspSensorESize / 2, this._waspSensorESize / 2);

		FixtureDef fd = FixtureDef.make();
		fd.setShape(boxShape);
		// As a sensor the fixture reports overlaps but does not push the ball physically.
		fd.setSensor(true);
		_sensorFixture = _propsBody.createFixture(fd);
		fd.destroy();

		_velocity = TunablesManager.getWaspVelocity();
		// Reads _isHorizontal, which initArgs sets; if initArgs has not run yet, it is false and
		// motion starts along x. When set, motion is along y.
		if (this._isHorizontal) {
			_propsBody.setLinearVelocity(WYPoint.make(0, _velocity));
		} else
			_propsBody.setLinearVelocity(WYPoint.make(_velocity, 0));
	}

	/**
	 * Pauses ball tracking, removes the "ball" prop and halts the wasp; the five-frame animation
	 * lasts 5 × 0.05 = 0.25 s, and its onStop callback sets the game-restart flag.
	 */
	public void ReachWasp() {
		SoundManager.playWasp();
		_fworld.removeProps("ball");
		TrackBall.setPauseTrack(true);
		_propsBody.setLinearVelocity(WYPoint.makeZero());
		
		Animation anim = new Animation(0);
		for(int i=1;i<=5;i++){
			SpriteFrame sf = (SpriteFrame) ResolutionManager.makeSpriteFrameFromMain(String.format("waspa%d.png", i)).autoRelease();
			sf.setDuration(0.05f);
			anim.addFrame(sf);
		}
		Animate animate=(Animate)Animate.make(anim).autoRelease();
		animate.setCallback(new Action.Callback() {

			@Override
			public void onStop(int tag) {
				GameManager.setGameRestart(true);
			}

			@Override
			public void onStart(int tag) {
				SoundManager.playWasp();
			}

			@Override
			public void onUpdate(int tag, float time) {
				
			}
		});
		
		_sprite.runAction(animate);
	}
	
	@Override
	public void destroyBody() {
		super.destroyBody();
		// Actions are stopped before the sprite is detached so the looping animation no longer
		// references it.
		_sprite.stopAllActions();
		_fworld.gameLayer.removeChild(_sprite, true);
	}

	@Override
	protected void initArgs(Object... args) {
		// args[0] arrives in pixels and is stored in meters, matching the body positions it is
		// compared with; args[1] must be a Boolean.
		this._scope=_fworld.mBox2D.pixel2Meter((Float) args[0]);
		this._isHorizontal=(Boolean) args[1];
	}

	@Override
	public void updateAction() {

		if (this._isHorizontal) {
			// Example: scope 2 m, start y 5 m, body at 7.1 m gives offset 2.1 > 2, so velocity
			// becomes (0, −v). Inside the range nothing changes and the body keeps its current
			// direction.
			float offset=_propsBody.getPosition().y-_initPosition.y;
			if (offset>0 && offset>_scope) {
				_propsBody.setLinearVelocity(WYPoint.make(0, -this._velocity));
				// flipY is true while moving in the negative direction and false while moving in
				// the positive one.
				_sprite.setFlipY(true);
			}
			else if (offset<0 && offset<-_scope) {
				_propsBody.setLinearVelocity(WYPoint.make(0, this._velocity));
				_sprite.setFlipY(false);
			}
		} else {
			
			float offset=_propsBody.getPosition().x-_initPosition.x;
			if (offset>0 && offset>_scope) {
				_propsBody.setLinearVelocity(WYPoint.make(-this._velocity, 0));
				_sprite.setFlipY(true);
			}
			else if (offset<0 && offset<-_scope) {
				_propsBody.setLinearVelocity(WYPoint.make(this._velocity, 0));
				_sprite.setFlipY(false);
			}
		}		
		
		// Runs every update, so the sprite follows the body even when no reversal happens.
		float x=ResolutionManager.getM2PX(_fworld.mBox2D,_propsBody.getPosition().x);
		float y=_fworld.mBox2D.meter2Pixel(_propsBody.getPosition().y);
		_sprite.setPosition(x,y);
	}
}
