/*
 * Board placement record: a position tagged PropsType.board and a single rad value.
 */
package com.hz.game.forest.forestprops.data;

import com.hz.game.forest.forestprops.PropsType;
import com.wiyun.engine.types.WYPoint;

public class BoardData extends PropsData{

	public float rad;
	
	public BoardData (WYPoint point,float r){
		super(PropsType.board,point);
		rad=r;
	}
}
