// Stand-in for AdMob's ad interface (com.google.ads.Ad).
package com.google.ads;

public interface Ad {
}
