// Stand-in for the wwcd logger (com.wwcd.logger.LoggerFactory): logs through android.util.Log.
package com.wwcd.logger;

import android.util.Log;

public class LoggerFactory {
	public static final Logger logger = new Logger();

	public static class Logger {
		public void error(Class<?> cls, String msg, Object... args) {
			StringBuilder sb = new StringBuilder(msg);
			for (Object a : args)
				sb.append(' ').append(a);
			Log.e(cls.getName(), sb.toString());
		}
	}
}
