// Stands in for the WiEngine engine: a text label (size estimated from the font size, not drawn).
package com.wiyun.engine.nodes;

public class Label extends Node {
	String text;

	protected Label(String text, float size, float width) {
		this.text = text == null ? "" : text;
		setContentSize(width > 0 ? width : this.text.length() * size * 0.6f, size * 1.2f);
	}

	public static Label make(String text, float size, int style) {
		return new Label(text, size, 0);
	}

	public static Label make(String text, float size, String font, int style, float width) {
		return new Label(text, size, width);
	}

	@Override
	String dumpName() {
		return '"' + text + '"';
	}
}
