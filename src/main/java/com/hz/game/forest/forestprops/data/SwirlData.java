/*
 * Swirl placement record: a position tagged PropsType.swirl and a second point out.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class SwirlData extends PropsData{
	public WYPoint out;
	
	public SwirlData(WYPoint point,WYPoint o){
		super(PropsType.swirl,point);
		out=o;
	}
}
