package com.hz.game.forest.level;

import com.hz.game.forest.data.Global;
import com.hz.game.forest.resolution.ResolutionManager;
import com.hz.game.forest.util.GameUtil;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

/**
 * Level backgrounds (one per pack of 16 levels) and foregrounds (a grass strip along the player's
 * bottom edge, one per pack).
 */
public class LevelManager {
	private static int pack(int level) {
		return (level - 1) / Global.BOX_LEVEL + 1;
	}

	public static String getBgResByLevel(int level) {
		return ResolutionManager.RESOURCE_PATH + "bg" + pack(level) + ".jpg";
	}

	/**
	 * Puts the background (a plain colour when plainBg) and the foreground on the layer; returns
	 * the foreground texture's asset path.
	 */
	public static String initBgAndFgMap(Layer layer, int level, boolean plainBg) {
		if (plainBg)
			layer.addChild((ColorLayer) new ColorLayer(WYColor4B.make(150, 200, 140, 255)).autoRelease());
		else
			layer.addChild(GameUtil.makeBackground(Texture2D.makeJPG(getBgResByLevel(level))));

		String fg = ResolutionManager.RESOURCE_PATH + "front" + pack(level) + ".png";
		Texture2D tex = Texture2D.makePNG(fg);
		Sprite sprite = (Sprite) Sprite.make(tex).autoRelease();
		sprite.setAnchor(0, 0);
		sprite.setPosition(0, 0);
		sprite.setScale(ResolutionManager.MIN_SCALE, ResolutionManager.SCEEN_HEIGHT / tex.getHeight());
		layer.addChild(sprite);
		return fg;
	}
}
