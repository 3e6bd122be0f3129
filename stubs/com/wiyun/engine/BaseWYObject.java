// Stands in for the WiEngine engine: base of the engine's objects (no native memory here).
package com.wiyun.engine;

public class BaseWYObject {
	public BaseWYObject autoRelease() {
		return this;
	}

	public BaseWYObject autoRelease(boolean release) {
		return this;
	}
}
