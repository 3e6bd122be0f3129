// Stands in for the WiEngine engine: a texture that knows its image's name and size (read from the image header; nothing uploaded).
package com.wiyun.engine.opengl;

import android.content.res.Resources;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseWYObject {
	final String name;
	final float width, height;

	Texture2D(String name, int[] size) {
		this.name = name;
		width = size[0];
		height = size[1];
	}

	public static Texture2D makePNG(String assetPath) {
		return load(assetPath, () -> Director.getInstance().getContext().getAssets().open(assetPath));
	}

	public static Texture2D makeJPG(String assetPath) {
		return makePNG(assetPath);
	}

	public static Texture2D makeFilePNG(String file) {
		return load(file, () -> new FileInputStream(file));
	}

	public static Texture2D makeFileJPG(String file) {
		return makeFilePNG(file);
	}

	/** A texture of a drawable resource, named by its entry name. */
	public static Texture2D make(int resId) {
		Resources r = Director.getInstance().getContext().getResources();
		return load(r.getResourceEntryName(resId), () -> r.openRawResource(resId));
	}

	interface Source {
		InputStream open() throws IOException;
	}

	/** The texture named name, its size cached by name or read from the image that source opens. */
	private static Texture2D load(String name, Source source) {
		int[] size = TextureManager.getInstance().cached(name);
		if (size == null) {
			try (InputStream in = source.open()) {
				size = TextureManager.getInstance().put(name, imageSize(in, name));
			} catch (IOException e) {
				throw new RuntimeException("missing texture " + name, e);
			}
		}
		return new Texture2D(name, size);
	}

	/** Width and height from a PNG or JPEG header. */
	static int[] imageSize(InputStream raw, String name) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(raw));
		int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			in.skipBytes(14);
			return new int[] { in.readInt(), in.readInt() };
		}
		if (b0 == 0xFF && b1 == 0xD8) {
			while (true) {
				int m = in.readUnsignedByte();
				if (m != 0xFF)
					continue;
				int type = in.readUnsignedByte();
				while (type == 0xFF)
					type = in.readUnsignedByte();
				if (type == 0xD8 || type == 0x01 || (type >= 0xD0 && type <= 0xD7))
					continue;
				int len = in.readUnsignedShort();
				if (type >= 0xC0 && type <= 0xCF && type != 0xC4 && type != 0xC8 && type != 0xCC) {
					in.readUnsignedByte();
					int h = in.readUnsignedShort();
					return new int[] { in.readUnsignedShort(), h };
				}
				in.skipBytes(len - 2);
			}
		}
		throw new IOException("not a PNG or JPEG image: " + name);
	}

	public void loadTexture() {
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** The path or resource name it was made from. */
	public String getName() {
		return name;
	}
}
