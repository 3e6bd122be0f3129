// Stand-in for the wwcd string helper (com.wwcd.util.StringUtil).
package com.wwcd.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
