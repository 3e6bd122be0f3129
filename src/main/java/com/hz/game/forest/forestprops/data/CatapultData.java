/*
 * Catapult placement record: a position tagged PropsType.catapult, plus the cFlipTex flag and
 * motorspeed stored as given.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class CatapultData extends PropsData{
	public boolean cFlipTex;
	public float motorspeed;
	
	public CatapultData(WYPoint point,boolean f,float m){
		super(PropsType.catapult,point);
		cFlipTex=f;
		motorspeed=m;
	}
}
