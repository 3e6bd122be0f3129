/*
 * Shows a rate-or-share dialog and records through RatePrefs whether the user acted. onCreate
 * reads the optional "msg" and "file" extras, inflates the dialog layout and routes all three
 * buttons to onClick. onClick handles the button by its id and then finishes the activity.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melverio.api.promptclient.util.ShareHelper;
import com.hz.game.forest.R;

public class RateActivity extends Activity implements View.OnClickListener {
    private String message;
    private String filePath;

    private String getMarketUrl() {
        return "market://details?id=" + getPackageName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Rating and sharing both store true as the prompted flag; cancelling stores false.
        case R.id.dialog_rate_btn:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUrl())));
            RatePrefs.setPrompted(getApplicationContext(), true);
            this.finish();
            break;

        case R.id.dialog_share_btn:
            ShareHelper.share(this, message, filePath);
            RatePrefs.setPrompted(getApplicationContext(), true);
            this.finish();
            break;

        case R.id.dialog_cancel_btn:
            RatePrefs.setPrompted(getApplicationContext(), false);
            this.finish();
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the dialog style applies when the window is
        // created.
        setTheme(R.style.Theme_Dialog_NoTitle);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // Without an intent, message and filePath stay null and are passed to ShareHelper as null.
        if (null != intent) {
            message = intent.getStringExtra("msg");
            filePath = intent.getStringExtra("file");
        }
        setContentView(R.layout.dialog_rate);
        ImageButton rateButton = (ImageButton)findViewById(R.id.dialog_rate_btn);
        rateButton.setOnClickListener(this);
        ImageButton shareButton = (ImageButton)findViewById(R.id.dialog_share_btn);
        shareButton.setOnClickListener(this);
        ImageButton cancelButton = (ImageButton)findViewById(R.id.dialog_cancel_btn);
        cancelButton.setOnClickListener(this);

    }

}
