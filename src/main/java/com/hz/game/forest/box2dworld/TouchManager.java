/*
 * Handles touches on the game layer through static state. setLayerAndFworld must run before any
 * touch handler, because each handler reads _fworld. touchBegan converts the touch to GL and Box2D
 * meter coordinates and hit-tests props in _touchableNames order. The first hit either sets the
 * init or start flags read elsewhere, triggers a ball release, or, for an accelerator before the
 * game starts, opens a mouse-joint drag. touchMoved moves the joint target while a drag is active.
 * touchEnd and touchCancelled restore the dragged body's saved state and remove the joint.
 */
package com.hz.game.forest.box2dworld;

import android.view.MotionEvent;

import com.hz.game.forest.B2Layer;
import com.hz.game.forest.GameManager;
import com.hz.game.forest.forestprops.Accelerator;
import com.hz.game.forest.forestprops.Ball;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.forestprops.Person;
import com.hz.game.forest.forestprops.PropsType;
import com.hz.game.forest.forestprops.Spider;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.box2d.dynamics.joints.MouseJoint;
import com.wiyun.engine.box2d.dynamics.joints.MouseJointDef;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;

import java.util.LinkedList;

public class TouchManager {

	
	/**
	 * Prop names hit-tested in list order; the first hit wins, so names added with isFirst take
	 * precedence over person and ball.
	 */
	static LinkedList<String> _touchableNames = new LinkedList<String>();
	/**
	 * Non-null only while a drag is active; touchBegan starts no new drag while it is set.
	 */
	static MouseJoint _mMouseJoint;
	static WYPoint _mPoint;
	/**
	 * Multiplied by the dragged body's mass when the joint is built.
	 */
	static final float _maxForce = 1000f;
	static boolean _touchToInit = false;
	static boolean _touchToStart = false;
	static boolean _isMovableTouched;
	static Body _touchedMovableBody;
	/**
	 * The velocity, angular velocity, rotation flag and body type saved here are written back by
	 * destroyMJoint.
	 */
	static WYPoint _beforeMovedLV;
	static float _beforeMovedAV;
	static boolean _beforeMovedFR;
	static int _bodyType;
	static World.IQueryCallback _gameIQC;
	static ForestWorld _fworld;
	static B2Layer _gameLayer;
	
	
	/**
	 * Also clears both touch flags, so a new layer starts with no pending init or start request.
	 */
	public static void setLayerAndFworld(B2Layer blayer,ForestWorld fworld){
		_gameLayer = blayer;
		_fworld = fworld;
		_gameLayer.setTouchEnabled(true);
		resetFlags();
	}
	
	public static void resetFlags(){
		setTouchToInit(false);
		setTouchToStart(false);
	}
	
	/**
	 * Restores the default order in which person is tested before ball.
	 */
	public static void resetTouchRectHash(){
		_touchableNames.clear();
		_touchableNames.add("person");
		_touchableNames.add("ball");
	}
	
	public static void addTouchRect(String propsName,boolean isFirst){
		if (isFirst) {
			_touchableNames.addFirst(propsName);	
		}
		else {
			_touchableNames.add(propsName);
		}
	}
	
	public static void touchBegan(MotionEvent event) {
		// The GL point drives the rectangle hit test; the node-space point converted to meters
		// becomes the joint target.
		WYPoint loca = Director.getInstance().convertToGL(event.getX(), event.getY());
		
		WYPoint loc = _fworld.mBox2D.convertToNodeSpace(loca.x, loca.y);
		WYPoint p = WYPoint.make(_fworld.mBox2D.pixel2Meter(loc.x), _fworld.mBox2D
				.pixel2Meter(loc.y));
		_mPoint = p;

		// A second touch-down during a drag is ignored apart from updating _mPoint.
		if (_mMouseJoint == null) {
			_isMovableTouched = false;
			_touchedMovableBody = null;
			touchTest(loca);
			if (_isMovableTouched) {
				touchMovableBeganFX();
				// The body's state is saved before it is changed so that releasing the drag puts
				// it back as it was.
				_beforeMovedLV = _touchedMovableBody.getLinearVelocity();
				_beforeMovedAV = _touchedMovableBody.getAngularVelocity();
				_beforeMovedFR = _touchedMovableBody.isFixedRotation();
				_bodyType = _touchedMovableBody.getType();
				// make the body dynamic while it is dragged by the mouse joint
				_touchedMovableBody.setType(2);
				// Fixed rotation keeps the body from spinning while the joint pulls it.
				_touchedMovableBody.setFixedRotation(true);
				MouseJointDef md = MouseJointDef.make();
				// A prop named map must be registered; it anchors the joint as body A.
				md.setBodyA(_fworld.getProps("map").getBody());
				md.setBodyB(_touchedMovableBody);
				md.setTarget(p.x, p.y);
				// The force scales with mass so light and heavy bodies follow the finger alike; a
				// body of mass 2 gets 2000.
				md.setMaxForce(_maxForce
						* _touchedMovableBody.getMass());
				_mMouseJoint = MouseJoint.from_2(_fworld.mWorld.createJoint(md));
			}
		}
	}

	/**
	 * _isMovableTouched stays true after release until the next touchBegan resets it.
	 */
	public static void touchEnd(MotionEvent event) {
		destroyMJoint();
		if (_isMovableTouched) {
			touchMovableEndFX();
		}
	}

	public static void touchCancelled(MotionEvent event) {
		destroyMJoint();
		if (_isMovableTouched) {
			touchMovableEndFX();
		}
	}

	public static void touchMoved(MotionEvent event) {
		if (_mMouseJoint != null) {
			WYPoint loc  = Director.getInstance().convertToGL(event.getX(), event.getY());
			loc = _fworld.mBox2D.convertToNodeSpace(loc.x, loc.y);
			WYPoint p = WYPoint.make(_fworld.mBox2D.pixel2Meter(loc.x), _fworld.mBox2D
					.pixel2Meter(loc.y));
			_mMouseJoint.setTarget(p.x, p.y);
		}

	}

	/**
	 * The saved linear velocity is restored, so motion gained during the drag is discarded.
	 */
	private static void destroyMJoint() {
		if (_mMouseJoint != null) {
			_touchedMovableBody.setType(_bodyType);
			_touchedMovableBody.setLinearVelocity(_beforeMovedLV);
			_touchedMovableBody.setFixedRotation(_beforeMovedFR);
			_touchedMovableBody.setAngularVelocity(_beforeMovedAV);
			_fworld.mWorld.destroyJoint(_mMouseJoint);
			_mMouseJoint = null;
		}
	}
	
	/**
	 * 检查碰撞点的是否人物 是否可移动的body 是的话将相应的身体变量改变以用于其他地方
	 * @param loca 碰撞点的GL坐标
	 */
	private static void touchTest(WYPoint loca) {
		
		// Any touch hides the person's tips, whether or not it hits a prop.
		ForestProps fp1 = _fworld.getProps("person");
		if (fp1 != null) {
			Person person = (Person)fp1;
			person.removeTips();
		}
		
		ForestProps fp = null;
		boolean isHit = false;
		for (String pName : _touchableNames) {
			fp = _fworld.getProps(pName);
			if (fp != null && fp.rectHitTest(loca)) {
				isHit = true;
				break;
			}
		}
		
		// fp still holds the last name looked up when nothing was hit, so only isHit may gate the
		// switch.
		if (isHit) {
			switch (fp.getType()) {
			// During play a person touch sets the init flag; before the game starts it creates the
			// ball.
			case person:
				touchPerson(fp);
				break;
			case spider:
				if (GameManager.isGameStarted()) {touchSpiderNetToReleaseBall(fp);}
				break;
			case ball:
				// A ball touch tries both the beetle release and the spider release.
				if (GameManager.isGameStarted()) {touchBeetleToReleaseBall();touchSpiderToReleaseBall();}
				break;
			// During play an accelerator touch acts like a person touch; before start, and only if
			// the level is not passed, it becomes the dragged body.
			case accelerator:					
				if (GameManager.isGameStarted()) {
					setTouchToInit(true);
				}else{
					if (!GameManager.isGamePassed()) touchMovable(fp.getBody());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * touchBegan reads these two fields right after touchTest to decide whether to build a joint.
	 */
	private static void touchMovable(Body bd) {
		_touchedMovableBody = bd;
		_isMovableTouched = true;
	}

	
	/**
	 * After a passed level, a person touch outside play does nothing.
	 */
	private static void touchPerson(ForestProps fp) {
		if (GameManager.isGameStarted()) {	
			setTouchToInit(true);
		}else{
			if (!GameManager.isGamePassed()) {
				((Person)fp).generateBall();
				setTouchToStart(true);
			}
		}
	}
	
	private static void touchBeetleToReleaseBall() {
		if (GameManager.isGameStarted()) {
			// A prop named ball must exist and be a Ball, or this cast or call fails.
			Ball fpBall = (Ball)_fworld.getProps("ball");
			fpBall.releaseByBeetle();
		}
	}

	private static void touchSpiderToReleaseBall(){
		if (GameManager.isGameStarted()) {
			Ball fpBall = (Ball)_fworld.getProps("ball");
			fpBall.TouchSpiderBall();
		}
	}

	private static void touchSpiderNetToReleaseBall(ForestProps fp){
		if (GameManager.isGameStarted()) {
			Spider spiderFP = (Spider) fp;
			spiderFP.releaseBySpider();
		}
	}
	
	public static boolean isTouchToInit() {
		return _touchToInit;
	}

	/**
	 * Set by person or accelerator touches during play; cleared by resetFlags or by this setter.
	 */
	public static void setTouchToInit(boolean touchable) {
		TouchManager._touchToInit = touchable;
	}

	public static boolean isTouchToStart() {
		return _touchToStart;
	}

	public static void setTouchToStart(boolean touchToStart) {
		TouchManager._touchToStart = touchToStart;
	}
	
	/**
	 * Swaps an accelerator to its selected texture while it is held; other prop types get no
	 * effect.
	 */
	private static void touchMovableBeganFX(){
		if (_touchedMovableBody == null || _touchedMovableBody.getUserData() == null) {
			return;
		}
		switch (((ForestProps)_touchedMovableBody.getUserData()).getType()) {
		case accelerator: ((Accelerator)_touchedMovableBody.getUserData()).setSelectedTex(); break;
		default:break;
		}
	}
	
	/**
	 * Returns the accelerator to its normal texture when the drag ends or is cancelled.
	 */
	private static void touchMovableEndFX(){
		if (_touchedMovableBody == null || _touchedMovableBody.getUserData() == null) {
			return;
		}
		switch (((ForestProps)_touchedMovableBody.getUserData()).getType()) {
		case accelerator: ((Accelerator)_touchedMovableBody.getUserData()).setNormalTex(); break;
		default:break;
		}
	}
}
