/*
 * Opens the recommended game's download link when clicked, then closes the activity whichever way
 * the open went.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class DownloadClickListener implements View.OnClickListener {
    private Activity activity;
    private RecommendInfo info;

    public DownloadClickListener(Activity activity, RecommendInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the URL, a short toast names the URL, and the
            // exception does not escape the click.
            Toast.makeText(activity, "No app can open " + info.downloadUrl, Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so the prompt closes whether or not the link opened.
        activity.finish();
    }
}
