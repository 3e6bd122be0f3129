/*
 * Door placement record tagged PropsType.door: the position, a second point pdoor, and the rad1
 * and rad2 values.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class DoorData extends PropsData{
	public WYPoint pdoor;
	public float rad1;
	public float rad2;

	public DoorData(WYPoint point,WYPoint pd,float r1,float r2){
		super(PropsType.door,point);
		pdoor=pd;
		rad1=r1;
		rad2=r2;
	}
}
