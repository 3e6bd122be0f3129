/*
 * Stores the rate prompt's prompted flag in the "rate" preferences and writes it at once through
 * commit.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;

public class RatePrefs {
    public static void setPrompted(Context context, boolean prompted) {
        context.getSharedPreferences("rate", Context.MODE_PRIVATE).edit()
                        .putBoolean("prompted", prompted).commit();
    }
}
