/*
 * Wasp placement record tagged PropsType.wasp: the position plus scope and horizontal, the same
 * pair of types that Wasp's constructor takes.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class WaspData extends PropsData{
	public float scope;
	public boolean horizontal;
	
	public WaspData(WYPoint point,float s,boolean h){
		super(PropsType.wasp,point);
		scope=s;
		horizontal=h;
	}
}
