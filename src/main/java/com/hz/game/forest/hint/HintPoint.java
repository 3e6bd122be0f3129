package com.hz.game.forest.hint;

import com.wiyun.engine.types.WYPoint;

import java.io.Serializable;

/**
 * A track point in meters, kept in hint files. serialVersionUID must stay fixed.
 */
public class HintPoint implements Serializable {
	private static final long serialVersionUID = 7253120436551029431L;

	public float x;
	public float y;

	public HintPoint(WYPoint p) {
		x = p.x;
		y = p.y;
	}
}
