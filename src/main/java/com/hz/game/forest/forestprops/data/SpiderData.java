/*
 * Spider placement record tagged PropsType.spider: the position, a second point c1 and a start
 * flag.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class SpiderData extends PropsData{
	public WYPoint c1;
	public boolean start;
	public SpiderData(WYPoint point,WYPoint c,boolean b){
		super(PropsType.spider,point);
		c1=c;
		start=b;
	}
}
