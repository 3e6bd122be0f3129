// Stands in for the WiEngine engine: a layer filled with a colour (not drawn here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	public ColorLayer(WYColor4B c) {
		setColor(WYColor3B.make(c.r, c.g, c.b));
		setAlpha(c.a);
	}
}
