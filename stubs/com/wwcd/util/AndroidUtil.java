// Stand-in for the wwcd device helper (com.wwcd.util.AndroidUtil): SD card state.
package com.wwcd.util;

import android.os.Environment;

public class AndroidUtil {
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
