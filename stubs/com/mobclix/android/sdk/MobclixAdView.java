// Stand-in for Mobclix's banner base (com.mobclix.android.sdk.MobclixAdView): an empty view.
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {
	public MobclixAdView(Context context) {
		super(context);
	}
}
