/*
 * Runnable that shows a short toast saying no app can open the download link.
 */
package com.hz.game.forest;

import com.wwcd.util.ToastUtil;

// 没有程序能打开下载链接时提示玩家
public class DownloadErrorTask implements Runnable {
	public DownloadErrorTask(PromptLayer layer) {
	}

	public void run() {
		ToastUtil.alertShort(GameManager.getGameActivity(), "No app can open the download link");
	}
}
