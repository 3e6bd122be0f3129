/*
 * Accelerator placement record: a position tagged PropsType.accelerator, plus rad and rRange
 * values stored as given.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class AcceleratorData extends PropsData{
	public float rad;
	public float rRange;
	public AcceleratorData(WYPoint point,float r,float range){
		super(PropsType.accelerator,point);
		 rad=r;
		 rRange=range;
	}
}
