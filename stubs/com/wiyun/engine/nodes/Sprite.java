// Stands in for the WiEngine engine: a node showing a texture or sprite frame.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	Texture2D texture;
	String frameName;

	protected Sprite(Texture2D tex) {
		texture = tex;
		setContentSize(tex.getWidth(), tex.getHeight());
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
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
