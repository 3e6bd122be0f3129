// Stand-in for WiGame's payment callback (com.wiyun.game.WiGamePaymentCallback): the two answers the game handles.
package com.wiyun.game;

public interface WiGamePaymentCallback {
	void onBuyProductOK(String orderId);

	void onBuyProductFailed(String reason);
}
