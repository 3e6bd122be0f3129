// Stand-in for the Tapjoy SDK's log switch (com.tapjoy.TapjoyLog): nothing to log here.
package com.tapjoy;

public class TapjoyLog {
	public static void enableLogging(boolean enable) {
	}
}
