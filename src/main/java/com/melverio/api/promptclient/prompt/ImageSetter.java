/*
 * Puts a given bitmap into a given ImageView when run; Android view changes must happen on the UI
 * thread, so it has to run there.
 */
package com.melverio.api.promptclient.prompt;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageSetter implements Runnable {
    private ImageView imageView;
    private Bitmap bitmap;

    public ImageSetter(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}
