/*
 * AsyncTask whose background step calls the layer's showDownloadedImage once and returns no
 * result.
 */
package com.hz.game.forest;

import android.os.AsyncTask;

// 在后台线程下载并显示推荐图片
public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
	PromptLayer layer;

	public ImageLoadTask(PromptLayer layer) {
		this.layer = layer;
	}

	@Override
	protected Void doInBackground(Void... params) {
		layer.showDownloadedImage();
		return null;
	}
}
