// Stands in for the WiEngine engine: the texture cache (image sizes by path).
package com.wiyun.engine.opengl;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final Map<String, int[]> sizes = new HashMap<String, int[]>();

	public static TextureManager getInstance() {
		return instance;
	}

	synchronized int[] cached(String path) {
		return sizes.get(path);
	}

	synchronized int[] put(String path, int[] size) {
		sizes.put(path, size);
		return size;
	}

	public synchronized void removeTexture(String path) {
		sizes.remove(path);
	}
}
