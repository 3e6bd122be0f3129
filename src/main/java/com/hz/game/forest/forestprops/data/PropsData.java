/*
 * Base placement record that pairs a PropsType with a position; each subclass adds the fields its
 * type needs.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class PropsData {
	public PropsType pptype;
	public WYPoint pos;
	public PropsData(PropsType ptype,WYPoint point){
		pptype=ptype;
		pos=point;
	}
	
}
