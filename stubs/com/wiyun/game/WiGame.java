// Stand-in for the WiGame billing SDK (com.wiyun.game.WiGame): nothing is charged; buy answers
// unpaid unless a test (or Play's "pay") called setPaid(true).
package com.wiyun.game;

import android.content.Context;

public class WiGame {
	private static boolean paid = false;

	public static void init(Context context, String appId, String secretKey, String version) {
	}

	/** For tests and Play only: whether buy answers paid. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void buy(String productId, String name, Object extra, WiGamePaymentCallback cb) {
		if (paid)
			cb.onBuyProductOK("order-" + productId);
		else
			cb.onBuyProductFailed("not paid");
	}
}
