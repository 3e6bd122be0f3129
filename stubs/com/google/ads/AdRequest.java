// Stand-in for AdMob's ad request (com.google.ads.AdRequest).
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
