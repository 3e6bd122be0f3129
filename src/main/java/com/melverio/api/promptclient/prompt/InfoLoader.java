/*
 * Reads the recommended game's details from a properties asset into a RecommendInfo, with built-in
 * defaults for anything missing.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class InfoLoader {
    /** Reads assets/recommend.properties; a missing file or key gives the default. */
    public static RecommendInfo load(Context context) {
        Properties p = new Properties();
        InputStream is = null;
        try {
            is = context.getAssets().open("recommend.properties");
            // The file is read as UTF-8 because Properties.load on a raw InputStream would assume
            // ISO-8859-1.
            p.load(new InputStreamReader(is, "UTF-8"));
        } catch (IOException e) {
            // A failed open or read is only logged; p stays empty or partly filled, and the
            // defaults below cover any missing keys.
            e.printStackTrace();
        }
        StreamUtils.close(is);
        RecommendInfo info = new RecommendInfo();
        info.title = p.getProperty("title", "More games");
        info.description = p.getProperty("description", "");
        info.imageName = p.getProperty("imageName", "icon.png");
        info.downloadUrl = p.getProperty("downloadUrl", "http://moreapps.example/more");
        return info;
    }
}
