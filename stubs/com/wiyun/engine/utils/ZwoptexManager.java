// Stands in for the WiEngine engine: Zwoptex atlases (a plist of frame name -> rect over a texture).
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZwoptexManager {
	/**
	 * Only each entry's frame rect is parsed, so the offset, rotation and source-size keys in
	 * Zwoptex plists are ignored here.
	 */
	private static final Pattern FRAME = Pattern.compile("<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*"
			+ "<string>\\s*\\{\\s*\\{([-\\d.]+),\\s*([-\\d.]+)\\}\\s*,\\s*\\{([-\\d.]+),\\s*([-\\d.]+)\\}\\s*\\}\\s*</string>");
	private static final Map<String, Texture2D> textures = new HashMap<String, Texture2D>();
	private static final Map<String, Map<String, WYRect>> atlases = new HashMap<String, Map<String, WYRect>>();

	public static synchronized void addZwoptex(String name, String plistAssetPath, boolean flag, Texture2D tex) {
		String text;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(plistAssetPath)) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("missing atlas plist " + plistAssetPath, e);
		}
		Map<String, WYRect> frames = new HashMap<String, WYRect>();
		Matcher m = FRAME.matcher(text);
		while (m.find())
			frames.put(m.group(1), WYRect.make(Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)),
					Float.parseFloat(m.group(4)), Float.parseFloat(m.group(5))));
		if (frames.isEmpty())
			throw new RuntimeException("no frames in atlas plist " + plistAssetPath);
		atlases.put(name, frames);
		textures.put(name, tex);
	}

	public static synchronized SpriteFrame makeSpriteFrame(String name, String frameName) {
		Map<String, WYRect> frames = atlases.get(name);
		if (frames == null)
			throw new RuntimeException("unknown atlas " + name);
		WYRect r = frames.get(frameName);
		if (r == null)
			throw new RuntimeException("unknown frame " + frameName + " in atlas " + name);
		return new SpriteFrame(textures.get(name), r, frameName);
	}

	public static Sprite makeSprite(String name, String frameName) {
		SpriteFrame f = makeSpriteFrame(name, frameName);
		Sprite s = Sprite.make(textures.get(name));
		s.setDisplayFrame(f);
		return s;
	}
}
