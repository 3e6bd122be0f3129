// Stand-in for Mobclix's XL banner (com.mobclix.android.sdk.MobclixMMABannerXLAdView): an empty view.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Activity activity) {
		super(activity);
	}
}
