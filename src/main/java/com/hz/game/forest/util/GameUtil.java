/*
 * Makes background sprites that fill the window; the two setters differ only in decoding a JPG or
 * a PNG before adding the sprite to the scene.
 */
package com.hz.game.forest.util;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class GameUtil {
	public static void setBackGroundJpg(Scene scene, String assetPath) {
		scene.addChild(makeBackground(Texture2D.makeJPG(assetPath)));
	}

	public static void setBackGroundPng(Scene scene, String assetPath) {
		scene.addChild(makeBackground(Texture2D.makePNG(assetPath)));
	}

	/** A sprite of the texture stretched over the whole window. */
	public static Sprite makeBackground(Texture2D tex) {
		WYSize s = Director.getInstance().getWindowSize();
		Sprite sprite = (Sprite) Sprite.make(tex).autoRelease();
		// The x and y scales are set separately, so the texture is stretched rather than cropped:
		// a 320x480 texture on a 480x800 window gets scales 1.5 and about 1.67.
		sprite.setScale(s.width / tex.getWidth(), s.height / tex.getHeight());
		sprite.setPosition(s.width / 2, s.height / 2);
		return sprite;
	}
}
