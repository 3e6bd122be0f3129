// Stand-in for the Tapjoy offer wall (com.tapjoy.TapjoyConnect): it holds a running point total
// (0 unless a test or Play's "points" sets it) and shows no offers.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance = new TapjoyConnect();
	private static int points = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** For tests and Play only: the running total the offer wall reports. */
	public static void setPoints(int p) {
		points = p;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("coins", points);
	}

	public void showOffers() {
	}
}
