// Stand-in for the wwcd app log (com.wwcd.base.log.AppLog): logs through android.util.Log.
package com.wwcd.base.log;

import android.util.Log;

public class AppLog {
	public static void error(Class<?> cls, String msg) {
		Log.e(cls.getName(), msg);
	}
}
