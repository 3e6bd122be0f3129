/*
 * Starts an ACTION_SEND intent that carries a text message and, when a path is given, an attached
 * image file.
 */
package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareHelper {
    /** Sends the message, with the image file attached when filePath is not null. */
    public static void share(Activity activity, String message, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (null != filePath) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(intent);
    }
}
