/*
 * Holds the banner-ad setup for an activity, guarded by the bNotShow flag: an AdMob banner is
 * added to the layout with id adview and an ad is requested. If AdMob reports a failure before any
 * ad has arrived, a Mobclix banner is added to the same layout as a fallback. The static
 * _loadAdmobSuccess flag links the two listener callbacks.
 */
package com.hz.game.forest.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hz.game.forest.R;
import com.hz.game.forest.util.ForestUtil;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.wwcd.logger.LoggerFactory;

public class AdMgr {

	/**
	 * Set true by onReceiveAd and reset before each request; the failure callback reads it to
	 * choose whether to add the fallback banner.
	 */
	private static boolean _loadAdmobSuccess = false;

	private static boolean bNotShow = false;
	public static void init(final Activity activity) {
		
		bNotShow = true;
		
		if (!bNotShow) {
			final AdView adView = new AdView(activity, AdSize.BANNER, ForestUtil.gai());
			final RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.adview);
			layout.addView(adView);
			_loadAdmobSuccess = false;
			adView.setAdListener(new AdListener() {
				@Override public void onDismissScreen(Ad arg0) {}
				@Override public void onLeaveApplication(Ad arg0) {}
				@Override public void onPresentScreen(Ad arg0) {}
				@Override
				public void onFailedToReceiveAd(final Ad arg0, AdRequest.ErrorCode arg1) {
					
					LoggerFactory.logger.error(this.getClass(), "onFailedToReceiveAd, _loadAdmobSuccess=", _loadAdmobSuccess);
					
					// fall back to a Mobclix banner when AdMob never delivered an ad
					if (!_loadAdmobSuccess) {
						MobclixAdView madview = new MobclixMMABannerXLAdView(activity);
						layout.addView(madview);
					}
				}
				
				// Once an ad has arrived, later failure callbacks from this view add no Mobclix
				// banner.
				@Override public void onReceiveAd(Ad arg0) { _loadAdmobSuccess = true; }
			});
			AdRequest ar = new AdRequest();
			adView.loadAd(ar);
		}
	}
}
