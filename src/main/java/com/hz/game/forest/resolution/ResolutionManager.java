package com.hz.game.forest.resolution;

import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * Window size, scale and the layout of every screen, plus the atlases. The UI lies on a portrait
 * window turned 90 degrees: the player's vertical axis is portrait x (up = +x), the player's
 * horizontal axis is portrait y (left = top = +y). Layouts are designed on a 480x320 player view
 * and mapped to the window centre at MIN_SCALE (gx, gy), so they fit any portrait window.
 */
public class ResolutionManager {
	public static final String RESOURCE_PATH = "images/";
	/** Size of the level background images (portrait). */
	private static final float BG_WIDTH = 320, BG_HEIGHT = 480;

	public static float SCEEN_WIDTH, SCEEN_HEIGHT, MIN_SCALE = 1;

	// main menu
	public static float MAIN_BUTTON_X, MAIN_BUTTON_Y, MAIN_BUTTON_INTELVAL, MAIN_SOUND_X, MAIN_SOUND_Y;
	// packs and level select
	public static float pack_text_X, pack_text_Y, levelChooseTextX, levelChooseTextY, levelMBX, levelMBY, levelTCX, levelTCY;
	public static float dotX, dot1Y, dot2Y;
	public static WYPoint[] levelPos = new WYPoint[8];
	public static float[] levelAngle = new float[8], levelWIndent = new float[8], levelHIndent = new float[8];
	public static float[] levelScoreX = new float[8], levelScoreY = new float[8], levelCoinY = new float[8];
	public static float[][] levelCoinX = new float[8][4];
	public static float[] levelCoinYBase = new float[4];
	public static float levelWScale, levelHScale, levelTextX, levelTextY;
	// game
	public static float menuButtonX, menuButtonY, hintButtonX, hintButtonY, LEVELTEXT_X, LEVELTEXT_Y, LEVEL_X, LEVEL_Y;
	public static float SCORE_BAG_X, SCORE_BAG_Y, SCORE_X, SCORE_Y, LEVELTEXT_SCALE = 0.7f;
	// pass page
	public static float ScreenCaptureLayerX, ScreenCaptureLayerY, PhotoFrameX, PhotoFrameY, newRecord_X, newRecord_Y;
	public static float PASS_BUTTON_X, PASS_BUTTON_Y, PASS_BUTTON_INTERVAL, PASS_BUTTON_X2, PASS_BUTTON_Y2, PASS_BUTTON_INTERVAL2;
	public static float PASS_COIN_X, PASS_COIN_Y, PASS_COIN_INTERVAL;
	// pause menu and dialogs
	public static float PAUSE_BG_X, PAUSE_BG_Y, PAUSE_BUTTON_X, PAUSE_BUTTON_X_FOR_WEAK, PAUSE_MENU_Y, PAUSE_RESUME_Y, PAUSE_REPLAY_Y;
	public static float PAUSE_ENABLE_BACKGROUND_TEXT_X, PAUSE_ENABLE_BACKGROUND_X, PAUSE_ENABLE_BACKGROUND_Y, PAUSE_ENABLE_CHECKBOX_Y;
	public static float MSG_X, MSG_Y, MSG_OK_X, MSG_OK_Y, skip_msg_X, skip_button_X, skip_ok_Y, skip_cancel_Y;
	public static float disable_msg_X, disable_msg_Y, disable_okX, disable_okY, disable_cancelY, disable_naaX, disable_checkboxY;
	// coin shop
	public static float tapjoy_BG_X, tapjoy_BG_Y, tapjoy_BG2_X, tapjoy_BG2_Y, tapjoy_CLOSE_Y, tapjoy_MONEY_TEXT_X, tapjoy_MONEY_TEXT_Y;
	public static float tapjoy_hint_text_X, tapjoy_hint_text_Y, tapjoy_Button1_X, tapjoy_Button1_Y, tapjoy_Button2_X, tapjoy_Button2_Y, tapjoy_Button_INTERVAL;
	// hint list
	public static float HINT_X, HINT_START_Y_FOR_1, HINT_START_Y_FOR_2, HINT_START_Y_FOR_3, HINT_START_Y_FOR_4;
	public static float HINT_INTERVAL_FOR_2, HINT_INTERVAL_FOR_3, HINT_INTERVAL_FOR_4;

	/** Portrait x of the player's height v (0 bottom .. 320 top of the design view). */
	private static float gx(float v) {
		return SCEEN_WIDTH / 2 + (v - 160) * MIN_SCALE;
	}

	/** Portrait y of the player's horizontal u (0 left .. 480 right of the design view). */
	private static float gy(float u) {
		return SCEEN_HEIGHT / 2 - (u - 240) * MIN_SCALE;
	}

	public static void init(WYSize s, float density) {
		float w = SCEEN_WIDTH = s.width, h = SCEEN_HEIGHT = s.height;
		float k = MIN_SCALE = Math.min(w / 320f, h / 480f);

		// main menu: coins and play side by side, sound in the bottom-left corner
		MAIN_BUTTON_X = gx(120);
		MAIN_BUTTON_INTELVAL = 140 * k;
		MAIN_BUTTON_Y = gy(170) + 2 * MAIN_BUTTON_INTELVAL;
		MAIN_SOUND_X = gx(30);
		MAIN_SOUND_Y = gy(50);

		// title, money bag and coin count along the top
		pack_text_X = levelChooseTextX = levelMBX = levelTCX = gx(288);
		pack_text_Y = levelChooseTextY = gy(130);
		levelMBY = gy(325);
		levelTCY = gy(410);
		// arrows at the left and right edges, 4x2 level slots of 88x120 between them
		dotX = gx(150);
		dot1Y = gy(24);
		dot2Y = gy(456);
		for (int i = 0; i < 8; i++) {
			levelPos[i] = WYPoint.make(gx(i < 4 ? 196 : 68), gy(96 + 96 * (i % 4)));
			levelWIndent[i] = 22 * k;
			levelScoreX[i] = -22 * k;
			for (int c = 0; c < 4; c++)
				levelCoinX[i][c] = -45 * k;
		}
		for (int c = 0; c < 4; c++)
			levelCoinYBase[c] = (33 - 22 * c) * k;
		levelWScale = 60 * k / BG_WIDTH;
		levelHScale = 80 * k / BG_HEIGHT;
		levelTextX = 22 * k;

		// game: menu, level, skip and hint along the top, the score below them on the right
		menuButtonX = LEVELTEXT_X = LEVEL_X = hintButtonX = gx(292);
		menuButtonY = gy(28);
		LEVELTEXT_Y = gy(85);
		LEVEL_Y = gy(140);
		hintButtonY = gy(446);
		SCORE_BAG_X = SCORE_X = gx(250);
		SCORE_BAG_Y = gy(300);
		SCORE_Y = gy(345);

		// pass page: the shrunk game (0.62) in the top-left, buttons and stamp on the right,
		// coins and share/save at the bottom
		float m = 8 * k;
		ScreenCaptureLayerX = 0.38f * w - m;
		ScreenCaptureLayerY = 0.38f * h - m;
		PhotoFrameX = ScreenCaptureLayerX + 0.31f * w;
		PhotoFrameY = ScreenCaptureLayerY + 0.31f * h;
		PASS_BUTTON_X = w - 30 * k;
		PASS_BUTTON_Y = newRecord_Y = (ScreenCaptureLayerY - 8) / 2;
		PASS_BUTTON_INTERVAL = 52 * k;
		newRecord_X = 58 * k;
		PASS_COIN_X = 78 * k;
		PASS_COIN_Y = h - 40 * k;
		PASS_COIN_INTERVAL = 48 * k;
		PASS_BUTTON_X2 = 28 * k;
		PASS_BUTTON_Y2 = h - 60 * k;
		PASS_BUTTON_INTERVAL2 = 105 * k;

		// pause menu: a row of three buttons on the panel, the weak-machine checkbox below it
		PAUSE_BG_X = PAUSE_BUTTON_X = gx(175);
		PAUSE_BG_Y = PAUSE_RESUME_Y = gy(240);
		PAUSE_BUTTON_X_FOR_WEAK = gx(180);
		PAUSE_MENU_Y = gy(145);
		PAUSE_REPLAY_Y = gy(335);
		PAUSE_ENABLE_BACKGROUND_TEXT_X = gx(80);
		PAUSE_ENABLE_BACKGROUND_Y = gy(200);
		PAUSE_ENABLE_BACKGROUND_X = gx(88);
		PAUSE_ENABLE_CHECKBOX_Y = gy(305);

		// message, skip and weak-machine dialogs: text above, buttons below
		MSG_X = skip_msg_X = gx(205);
		MSG_Y = MSG_OK_Y = gy(240);
		MSG_OK_X = gx(120);
		skip_button_X = gx(125);
		skip_ok_Y = gy(190);
		skip_cancel_Y = gy(290);
		disable_msg_X = gx(165);
		disable_msg_Y = disable_checkboxY = gy(240);
		disable_okX = gx(95);
		disable_okY = gy(185);
		disable_cancelY = gy(295);
		disable_naaX = gx(235);

		// coin shop (sprites anchored at their top-left as the player sees them)
		tapjoy_BG_X = gx(300);
		tapjoy_BG_Y = gy(60);
		tapjoy_CLOSE_Y = gy(415);
		tapjoy_MONEY_TEXT_X = gx(270);
		tapjoy_MONEY_TEXT_Y = gy(195);
		tapjoy_BG2_X = gx(222);
		tapjoy_BG2_Y = gy(80);
		tapjoy_hint_text_X = gx(202);
		tapjoy_hint_text_Y = gy(185);
		tapjoy_Button_INTERVAL = 160 * k;
		tapjoy_Button1_X = gx(224);
		tapjoy_Button1_Y = gy(270) + tapjoy_Button_INTERVAL;
		tapjoy_Button2_X = gx(130);
		tapjoy_Button2_Y = gy(90) + tapjoy_Button_INTERVAL;

		// hint list: one row, centred
		HINT_X = gx(160);
		HINT_INTERVAL_FOR_2 = HINT_INTERVAL_FOR_3 = HINT_INTERVAL_FOR_4 = 110 * k;
		HINT_START_Y_FOR_1 = gy(240);
		HINT_START_Y_FOR_2 = gy(185);
		HINT_START_Y_FOR_3 = gy(130);
		HINT_START_Y_FOR_4 = gy(75);
	}

	public static Texture2D getMainTexture() {
		return Texture2D.makePNG(RESOURCE_PATH + "main.png");
	}

	public static Texture2D getLevelTexture() {
		return Texture2D.makePNG(RESOURCE_PATH + "level.png");
	}

	public static Texture2D getResource3Texture() {
		return Texture2D.makePNG(RESOURCE_PATH + "resource3.png");
	}

	public static Texture2D getFg1Texture() {
		return Texture2D.makePNG(RESOURCE_PATH + "fg1.png");
	}

	public static Texture2D getFg2Texture() {
		return Texture2D.makePNG(RESOURCE_PATH + "fg2.png");
	}

	public static Texture2D getFg3Texture() {
		return Texture2D.makePNG(RESOURCE_PATH + "fg3.png");
	}

	public static Sprite makeSpriteFromMain(String frame) {
		return ZwoptexManager.makeSprite("main", frame);
	}

	public static Sprite makeSpriteFromLevel(String frame) {
		return ZwoptexManager.makeSprite("level", frame);
	}

	public static Sprite makeSpriteFromLevel2(String frame) {
		return ZwoptexManager.makeSprite("level", frame);
	}

	public static Sprite makeSpriteFromResource3(String frame) {
		return ZwoptexManager.makeSprite("resource3", frame);
	}

	/** The level's thumbnail foreground: fg1 holds levels 1-32, fg2 33-64, fg3 65-80. */
	public static Sprite makeSpriteFromFg(int level) {
		return ZwoptexManager.makeSprite("fg" + ((level - 1) / 32 + 1), "fg" + level + ".png");
	}

	public static SpriteFrame makeSpriteFrameFromMain(String frame) {
		return ZwoptexManager.makeSpriteFrame("main", frame);
	}

	public static float getM2PX(Box2D box2d, float meters) {
		return box2d.meter2Pixel(meters);
	}
}
