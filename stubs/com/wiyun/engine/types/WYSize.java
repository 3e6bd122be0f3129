// Stands in for the WiEngine engine: a size.
package com.wiyun.engine.types;

public class WYSize {
	public float width, height;

	public static WYSize make(float w, float h) {
		WYSize s = new WYSize();
		s.width = w;
		s.height = h;
		return s;
	}
}
