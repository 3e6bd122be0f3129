/*
 * Joins a list of strings with a separator through Android's TextUtils.join.
 */
package com.melverio.api.promptclient.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {
    public static String join(String sep, List<String> items) {
        return TextUtils.join(sep, items);
    }
}
