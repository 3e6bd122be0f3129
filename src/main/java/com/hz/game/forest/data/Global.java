/*
 * Holds game-wide constants and shared static state: fixed sdcard paths for screenshot images,
 * flags that report the progress and failure of a screen capture, a table of hint counts, and four
 * builders that slice a horizontal strip of digit images into a CharMap. Everything is static, so
 * the capture flags are shared by whatever code starts a capture and whatever code waits on it.
 */
package com.hz.game.forest.data;

import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.types.WYRect;

public class Global {

	public static final int BOX_LEVEL = 16;

	/** 手机截图的临时文件路径 */
	public static final String SCEEN_SNAPSHOT_TEMP_PATH = "/sdcard/forest/tmp.jpg";
	/** 手机截图并且处理代码进行解析的文件路径 */
	public static final String SCEEN_SNAPSHOT_PARSE_TEMP_PATH = "/sdcard/forest/forest.jpg";

	public static final String XCH_PATH = "/sdcard/forest/xch.jpg";

	/** 手机截屏回调代码执行完成标识 */
	public static boolean screenCaptureFinished = true;

	/** 手机截屏代码执行发生异常标识 */
	public static boolean screenCaptureHasError = false;

	/** 手机截屏错误信息 */
	public static String screenCaptureErrorMsg = "";



	/**
	 * Eighty entries, each between 1 and 4. Being final only fixes the array reference, so its
	 * elements can still be changed by any caller.
	 */
	public static final int[] hintNumber = { 1, 2, 1, 2, 3, 3, 3, 1, 1, 4, 2,
			3, 3, 3, 3, 3, 2, 1, 3, 2, 1, 3, 3, 4, 2, 4, 2, 4, 2, 3, 4, 4, 3,
			3, 2, 3, 2, 2, 2, 2, 3, 3, 3, 2, 2, 3, 4, 2, 4, 3, 4, 4, 1, 3, 3,
			4, 2, 2, 3, 4, 2, 4, 3, 3, 3, 2, 3, 2, 2, 4, 1, 2, 3, 1, 2, 1, 4,
			3, 3, 1 };

	/**
	 * Maps the ten digits of a strip of 11x17 cells: digit d starts at x = 11*d, y = 0, so '7'
	 * covers x 77 to 88 and the whole strip is 110 wide. The map is handed to the engine's
	 * auto-release pool rather than owned by the caller.
	 */
	public static CharMap getMapForNumber1() {
		CharMap result = (CharMap) CharMap.make().autoRelease();

		result.mapChar(WYRect.make(0, 0, 11, 17), '0');
		result.mapChar(WYRect.make(11, 0, 11, 17), '1');
		result.mapChar(WYRect.make(22, 0, 11, 17), '2');
		result.mapChar(WYRect.make(33, 0, 11, 17), '3');
		result.mapChar(WYRect.make(44, 0, 11, 17), '4');
		result.mapChar(WYRect.make(55, 0, 11, 17), '5');
		result.mapChar(WYRect.make(66, 0, 11, 17), '6');
		result.mapChar(WYRect.make(77, 0, 11, 17), '7');
		result.mapChar(WYRect.make(88, 0, 11, 17), '8');
		result.mapChar(WYRect.make(99, 0, 11, 17), '9');

		return result;
	}

	/**
	 * Same layout with 30x35 cells: '9' starts at x 270 and the strip is 300 wide.
	 */
	public static CharMap getMapForNumber2() {
		CharMap result = (CharMap) CharMap.make().autoRelease();

		result.mapChar(WYRect.make(0, 0, 30, 35), '0');
		result.mapChar(WYRect.make(30, 0, 30, 35), '1');
		result.mapChar(WYRect.make(60, 0, 30, 35), '2');
		result.mapChar(WYRect.make(90, 0, 30, 35), '3');
		result.mapChar(WYRect.make(120, 0, 30, 35), '4');
		result.mapChar(WYRect.make(150, 0, 30, 35), '5');
		result.mapChar(WYRect.make(180, 0, 30, 35), '6');
		result.mapChar(WYRect.make(210, 0, 30, 35), '7');
		result.mapChar(WYRect.make(240, 0, 30, 35), '8');
		result.mapChar(WYRect.make(270, 0, 30, 35), '9');

		return result;
	}

	/**
	 * Same layout with 23x32 cells: '5' starts at x 115 and the strip is 230 wide.
	 */
	public static CharMap getMapForNumber3() {
		CharMap result = (CharMap) CharMap.make().autoRelease();

		result.mapChar(WYRect.make(0, 0, 23, 32), '0');
		result.mapChar(WYRect.make(23, 0, 23, 32), '1');
		result.mapChar(WYRect.make(46, 0, 23, 32), '2');
		result.mapChar(WYRect.make(69, 0, 23, 32), '3');
		result.mapChar(WYRect.make(92, 0, 23, 32), '4');
		result.mapChar(WYRect.make(115, 0, 23, 32), '5');
		result.mapChar(WYRect.make(138, 0, 23, 32), '6');
		result.mapChar(WYRect.make(161, 0, 23, 32), '7');
		result.mapChar(WYRect.make(184, 0, 23, 32), '8');
		result.mapChar(WYRect.make(207, 0, 23, 32), '9');

		return result;
	}

	/**
	 * Same layout with 20x22 cells: '8' starts at x 160 and the strip is 200 wide.
	 */
	public static CharMap getMapForNumber4() {
		CharMap result = (CharMap) CharMap.make().autoRelease();

		result.mapChar(WYRect.make(0, 0, 20, 22), '0');
		result.mapChar(WYRect.make(20, 0, 20, 22), '1');
		result.mapChar(WYRect.make(40, 0, 20, 22), '2');
		result.mapChar(WYRect.make(60, 0, 20, 22), '3');
		result.mapChar(WYRect.make(80, 0, 20, 22), '4');
		result.mapChar(WYRect.make(100, 0, 20, 22), '5');
		result.mapChar(WYRect.make(120, 0, 20, 22), '6');
		result.mapChar(WYRect.make(140, 0, 20, 22), '7');
		result.mapChar(WYRect.make(160, 0, 20, 22), '8');
		result.mapChar(WYRect.make(180, 0, 20, 22), '9');

		return result;
	}
}
