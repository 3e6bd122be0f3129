package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

/**
 * Rubber placement, with the isCircle flag and its rad value.
 */
public class RubberData extends PropsData{
	public boolean isCircle;
	public float rad;
	public RubberData(WYPoint point,boolean b, float r){
		super(PropsType.rubber,point);
		isCircle=b;
		rad=r;
	}
}
