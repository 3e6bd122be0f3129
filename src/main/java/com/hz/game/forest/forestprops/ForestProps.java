package com.hz.game.forest.forestprops;

import com.hz.game.forest.GameManager;
import com.hz.game.forest.box2dworld.ForestWorld;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.collision.Shape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.nodes.Sprite;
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
	// the prop's sprite, removed with the body (Wasp keeps its own)
	protected Sprite _sprite;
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
		if (_sprite != null) {
			_sprite.stopAllActions();
			_fworld.gameLayer.removeChild(_sprite, true);
		}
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

	/**
	 * A body at pos turned by angle. type 0: static, 1: kinematic (moved by velocity only),
	 * 2: dynamic.
	 */
	protected Body makeBody(int type, WYPoint pos, float angle) {
		BodyDef bd = BodyDef.make();
		bd.setType(type);
		bd.setPosition(pos.x, pos.y);
		bd.setAngle(angle);
		Body body = _fworld.mWorld.createBody(bd);
		bd.destroy();
		return body;
	}

	// 以原点为中心的盒子, 参数是半宽半高
	protected static PolygonShape makeBox(float halfWidth, float halfHeight) {
		PolygonShape box = PolygonShape.make();
		box.setAsBox(halfWidth, halfHeight);
		return box;
	}

	/**
	 * A fixture definition of shape; density, friction and restitution are left for the caller,
	 * then addFixture makes the fixture.
	 */
	protected static FixtureDef makeFixtureDef(Shape shape, boolean sensor) {
		FixtureDef fd = FixtureDef.make();
		fd.setShape(shape);
		fd.setSensor(sensor);
		return fd;
	}

	protected static Fixture addFixture(Body body, FixtureDef fd) {
		Fixture f = body.createFixture(fd);
		fd.destroy();
		return f;
	}

	/**
	 * The usual body: one box at _initPosition, unturned, whose fixture becomes _sensorFixture.
	 */
	protected void createBoxBody(int type, float halfWidth, float halfHeight, boolean sensor) {
		_propsBody = makeBody(type, _initPosition, 0);
		_sensorFixture = addFixture(_propsBody, makeFixtureDef(makeBox(halfWidth, halfHeight), sensor));
	}

	// 主图集中的精灵, 按 MIN_SCALE 缩放, 放在 _initPosition 处并加入游戏层
	protected Sprite addSprite(String frame) {
		return addSprite(frame, _initPosition);
	}

	// 同上, 放在 pos (米) 处
	protected Sprite addSprite(String frame, WYPoint pos) {
		Sprite s = (Sprite) ResolutionManager.makeSpriteFromMain(frame).autoRelease();
		s.setScale(ResolutionManager.MIN_SCALE);
		placeSprite(s, pos.x, pos.y);
		_fworld.gameLayer.addChild(s);
		return s;
	}

	// 精灵移到 (x, y) 米处
	protected void placeSprite(Sprite s, float x, float y) {
		s.setPosition(m2px(x), m2px(y));
	}

	/**
	 * Puts the sprite of an arm turned by angle around pivot at the point half meters along it
	 * (the arm reaches along portrait +y at angle 0), turned with it.
	 */
	protected void placeOnArm(Sprite s, WYPoint pivot, float angle, float half) {
		placeSprite(s, pivot.x - (float) Math.sin(angle) * half, pivot.y + (float) Math.cos(angle) * half);
		turnSprite(s, angle);
	}

	// the engine turns nodes clockwise in degrees, Box2D counter-clockwise in radians
	protected static void turnSprite(Sprite s, float rad) {
		s.setRotation(-(float) Math.toDegrees(rad));
	}
}
