/*
 * Person placement record: a position tagged PropsType.person plus a flip flag.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class PersonData extends PropsData{
	public boolean flip;
	
	public PersonData(WYPoint point,boolean f){
		super(PropsType.person,point);
		flip=f;
	}
}
