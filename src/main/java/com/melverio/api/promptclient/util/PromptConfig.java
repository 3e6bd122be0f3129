package com.melverio.api.promptclient.util;

public class PromptConfig {
    /** Package name prefixes of the games listed on the more-games page. */
    public static String[] prefixes = { "com.hz.game." };

    /** The package list follows this URL as it is. */
    public static String getBaseUrl() {
        return "http://moreapps.example/more?packages=";
    }
}
