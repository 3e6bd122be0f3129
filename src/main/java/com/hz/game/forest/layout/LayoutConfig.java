package com.hz.game.forest.layout;

import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;

// 推荐对话框的布局: 竖屏, 图片转了90度 (玩家的上方是 +x, 左方是 +y)
public class LayoutConfig {
	// prompt_dlg.png 的大小 (竖屏像素, 不缩放)
	private static final float DLG_W = 200;
	private static final float DLG_H = 280;

	public static float dialogX, dialogY;
	public static float downloadX, downloadY;
	public static float cancelX, cancelY;
	public static float titleX, titleY;
	public static float descX, descY;
	public static float imageX, imageY;
	public static float scale;
	public static float descWidth;

	/**
	 * Positions follow the window as it is when the dialog is built; the dialog sits in the
	 * middle, buttons and labels are scaled down on windows smaller than 320x480.
	 */
	private static void init() {
		WYSize s = Director.getInstance().getWindowSize();
		float cx = s.width / 2;
		float cy = s.height / 2;
		scale = Math.min(1f, Math.min(s.width / 320f, s.height / 480f));
		dialogX = cx;
		dialogY = cy;
		// 标题在左上, 图片在标题下, 说明在图片右边, 按钮在底部
		titleX = cx + DLG_W / 2 - 12;
		titleY = cy + DLG_H / 2 - 12;
		imageX = cx + 30;
		imageY = cy + DLG_H / 2 - 45;
		descX = cx + 60;
		descY = cy + DLG_H / 2 - 80;
		descWidth = DLG_H - 100;
		downloadX = cx - DLG_W / 2 + 28;
		downloadY = cy + DLG_H / 4;
		cancelX = downloadX;
		cancelY = cy - DLG_H / 4;
	}

	public static Sprite loadSprite(String name) {
		init();
		return ResolutionManager.makeSpriteFromMain(name);
	}
}
