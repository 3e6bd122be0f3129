// Stand-in for AdMob's banner sizes (com.google.ads.AdSize).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
