/*
 * A background thread that passes the recommended image name and the target view to
 * RecommendActivity.loadImage; the activity argument is not kept.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.widget.ImageView;

public class ImageLoaderThread extends Thread {
    private RecommendInfo info;
    private ImageView imageView;

    public ImageLoaderThread(Activity activity, RecommendInfo info, ImageView imageView) {
        this.info = info;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        RecommendActivity.loadImage(info.imageName, imageView);
    }
}
