package com.hz.game.forest.box2dworld;

import com.wiyun.engine.types.WYPoint;

/**
 * Every physics number of the game, in meters and seconds: constants, the same on every screen
 * (setTunables needs neither the world nor the screen scale).
 */
public class TunablesManager {
	public static void setTunables(ForestWorld fworld, float scale) {
	}

	// 重力沿玩家的"下"方向, 即竖屏的 -x
	public static WYPoint getGameGravity() {
		return WYPoint.make(-10f, 0);
	}

	public static int getGameStepHZ() {
		return 60;
	}

	public static int getGameVelocityIterations() {
		return 8;
	}

	public static int getGamePositionIterations() {
		return 3;
	}

	public static float getWaspSensorESize() {
		return 1.2f;
	}

	public static float getWaspVelocity() {
		return 2f;
	}

	// 球
	public static float getBallRadius() {
		return 0.4f;
	}

	public static float getBallDensity() {
		return 1f;
	}

	public static float getBallFriction() {
		return 0.3f;
	}

	public static float getBallRestitution() {
		return 0.3f;
	}

	// 发球速度 (m/s), 沿玩家的水平方向
	public static float getBallKickSpeed() {
		return 6f;
	}

	// 人物感应区半宽半高
	public static float getPersonHalfWidth() {
		return 0.9f;
	}

	public static float getPersonHalfHeight() {
		return 0.6f;
	}

	// 地面: 竖屏 x 方向的位置与厚度
	public static float getMapGroundX() {
		return 0.5f;
	}

	public static float getDestinationHalfSize() {
		return 0.7f;
	}

	public static float getCoinRadius() {
		return 0.4f;
	}

	public static float getAcceleratorHalfSize() {
		return 0.6f;
	}

	// 加速器推球速度的上限 (m/s); 速度取其 range 参数
	public static float getAcceleratorSpeed() {
		return 12f;
	}

	// 球静止判断: 速度阈值与持续秒数
	public static float getBallStopVelocity() {
		return 0.1f;
	}

	public static float getBallStopTime() {
		return 1.5f;
	}

	// ---- 以下由其他道具追加 ----

	// 木板: 长边沿竖屏 y (rad 0), 声音最短间隔 (毫秒)
	public static float getBoardLength() {
		return 3f;
	}

	public static float getBoardThickness() {
		return 0.4f;
	}

	public static float getBoardFriction() {
		return 0.5f;
	}

	public static long getBoardSoundInterval() {
		return 300;
	}

	// 玻璃: 竖立, 长边沿竖屏 x
	public static float getGlassLength() {
		return 2f;
	}

	public static float getGlassThickness() {
		return 0.3f;
	}

	public static float getGlassRestitution() {
		return 0.4f;
	}

	// 橡皮
	public static float getRubberLength() {
		return 2f;
	}

	public static float getRubberThickness() {
		return 0.5f;
	}

	public static float getRubberRadius() {
		return 0.6f;
	}

	public static float getRubberRestitution() {
		return 1f;
	}

	// 摇杆
	public static float getRpadLength() {
		return 3f;
	}

	public static float getRpadThickness() {
		return 0.3f;
	}

	public static float getRpadDensity() {
		return 1f;
	}

	// 弹弓: 臂长, 最大抬起角 (弧度), 回位速度 (弧度/秒)
	public static float getCatapultLength() {
		return 3f;
	}

	public static float getCatapultThickness() {
		return 0.3f;
	}

	public static float getCatapultDensity() {
		return 1f;
	}

	public static float getCatapultMaxMotorTorque() {
		return 5000f;
	}

	public static float getCatapultMaxAngle() {
		return 1f;
	}

	public static float getCatapultReturnSpeed() {
		return 2f;
	}

	// 门: 开关边长, 门板, 转动速度 (弧度/秒)
	public static float getDoorSwitchSize() {
		return 0.8f;
	}

	public static float getDoorLength() {
		return 3f;
	}

	public static float getDoorThickness() {
		return 0.3f;
	}

	public static float getDoorSpeed() {
		return 3f;
	}

	// 漩涡
	public static float getSwirlRadius() {
		return 0.6f;
	}

	// 袜子: 停留帧数, 射出速度与仰角 (弧度, 从玩家水平方向算起)
	public static float getSockSize() {
		return 1.2f;
	}

	public static int getSockHoldFrames() {
		return 30;
	}

	public static float getSockShootSpeed() {
		return 9f;
	}

	public static float getSockShootRad() {
		return (float) Math.PI / 4;
	}

	// 甲壳虫: 高 (竖屏 x), 长 (竖屏 y), 速度, 离起点最远距离
	public static float getBeetleHeight() {
		return 0.6f;
	}

	public static float getBeetleLength() {
		return 1.2f;
	}

	public static float getBeetleVelocity() {
		return 2f;
	}

	public static float getBeetleScope() {
		return 3f;
	}

	// 甲壳虫/蜘蛛放下球后不再抓它的帧数
	public static int getCarrierReleaseFrames() {
		return 30;
	}

	// 蜘蛛: 球挂在蜘蛛下方 (竖屏 -x) 的距离
	public static float getSpiderSize() {
		return 1f;
	}

	public static float getSpiderVelocity() {
		return 2f;
	}

	public static float getSpiderCarryOffset() {
		return 0.5f;
	}

	// 食人花
	public static float getEaterFlowerSize() {
		return 1f;
	}
}
