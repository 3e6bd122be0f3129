package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.ForestWorld;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.types.WYPoint;

/**
 * Base of every prop: one body in the world, found by name and by its sensor fixture.
 * initArgs runs before createBody so subclasses can keep their arguments first.
 */
public abstract class ForestProps {
	protected WYPoint _initPosition;
	protected ForestWorld _fworld;
	protected Body _propsBody;
	protected Fixture _sensorFixture;
	private PropsType _type;
	private String _name;

	public ForestProps(WYPoint initPos, PropsType type, Object... args) {
		_initPosition = initPos;
		_type = type;
		_fworld = GameManager.getForestWorld();
		initArgs(args);
		createBody();
		_propsBody.setUserData(this);
	}

	protected void initArgs(Object... args) {
	}

	protected abstract void createBody();

	public void updateAction() {
	}

	public void destroyBody() {
		_fworld.mWorld.destroyBody(_propsBody);
	}

	/**
	 * glPoint: 触点的GL坐标, 转成米后测试感应夹具
	 */
	public boolean rectHitTest(WYPoint glPoint) {
		WYPoint loc = _fworld.mBox2D.convertToNodeSpace(glPoint.x, glPoint.y);
		return _sensorFixture.testPoint(_fworld.mBox2D.pixel2Meter(loc.x),
				_fworld.mBox2D.pixel2Meter(loc.y));
	}

	public Fixture getSensorFixture() {
		return _sensorFixture;
	}

	public void setPropsName(String name) {
		_name = name;
	}

	public String getPropsName() {
		return _name;
	}

	public PropsType getType() {
		return _type;
	}

	public Body getBody() {
		return _propsBody;
	}

	// 米转像素
	protected float m2px(float m) {
		return _fworld.mBox2D.meter2Pixel(m);
	}
}
