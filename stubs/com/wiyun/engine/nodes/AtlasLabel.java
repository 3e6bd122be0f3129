// Stands in for the WiEngine engine: text drawn from a CharMap's cells of a texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
	final CharMap map;
	String text;

	protected AtlasLabel(String text, CharMap map) {
		this.map = map;
		setText(text);
	}

	public static AtlasLabel make(String text, Texture2D tex, CharMap map) {
		return new AtlasLabel(text, map);
	}

	public void setText(String t) {
		text = t;
		float cw = 0, ch = 0;
		for (char c : t.toCharArray()) {
			WYRect r = map.cells.get(c);
			if (r != null) {
				cw += r.size.width;
				ch = Math.max(ch, r.size.height);
			}
		}
		setContentSize(cw, ch);
	}

	@Override
	String dumpName() {
		return '"' + text + '"';
	}
}
