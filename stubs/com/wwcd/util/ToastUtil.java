// Stand-in for the wwcd toast helper (com.wwcd.util.ToastUtil): a short Android toast.
package com.wwcd.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void alertShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
