// Stands in for the WiEngine engine: character cells of a digit/letter strip.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

public class CharMap extends BaseWYObject {
	final Map<Character, WYRect> cells = new HashMap<Character, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c) {
		cells.put(c, rect);
	}
}
