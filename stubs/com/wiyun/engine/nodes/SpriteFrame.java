// Stands in for the WiEngine engine: a named rect of a texture shown for a duration.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class SpriteFrame extends BaseWYObject {
	final Texture2D texture;
	final WYRect rect;
	final String name;
	float duration;

	public SpriteFrame(Texture2D texture, WYRect rect, String name) {
		this.texture = texture;
		this.rect = rect;
		this.name = name;
	}

	public void setDuration(float d) {
		duration = d;
	}

	public float getDuration() {
		return duration;
	}
}
