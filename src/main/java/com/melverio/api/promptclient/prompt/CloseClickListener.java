/*
 * Closes the activity it was given when any view it is attached to is clicked.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
