package com.melverio.api.promptclient.more;

public class Utils {
    /** AdMob publisher id of the more-games banner. */
    public static final String adUnitId = "a14e0c0ffee0000";
}
