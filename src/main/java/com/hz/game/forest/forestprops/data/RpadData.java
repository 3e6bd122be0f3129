/*
 * Rpad placement record: a position tagged PropsType.rpad, a rad value and an isCross flag.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class RpadData extends PropsData{
	public float rad;
	public boolean isCross;
	
	public RpadData(WYPoint point,float r,boolean b){
		super(PropsType.rpad,point);
		rad=r;
		isCross=b;
	}
}
