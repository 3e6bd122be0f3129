// Stands in for the WiEngine engine: a node showing a texture rect or sprite frame.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	Texture2D texture;
	String frameName;

	protected Sprite(Texture2D tex, WYRect rect, String frame) {
		texture = tex;
		frameName = frame;
		setContentSize(rect == null ? tex.getWidth() : rect.size.width,
				rect == null ? tex.getHeight() : rect.size.height);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex, null, null);
	}

	public static Sprite make(Texture2D tex, WYRect rect) {
		return new Sprite(tex, rect, null);
	}

	public static Sprite make(int drawableResId) {
		return make(Texture2D.make(drawableResId));
	}

	public void setDisplayFrame(SpriteFrame f) {
		texture = f.texture;
		frameName = f.name;
		setContentSize(f.rect.size.width, f.rect.size.height);
	}

	@Override
	String dumpName() {
		return frameName != null ? frameName : texture.getName();
	}
}
