/*
 * Shows a full-screen recommendation dialog for another app. It fills the title and description
 * from InfoLoader and wires the download and close listeners. The icon is handled on a separate
 * thread started at the end of onCreate. loadImage is the static helper that downloads an image by
 * name, decodes it and hands the bitmap to the view's own thread.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.game.forest.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecommendActivity extends Activity {

    /**
     * This is a blocking network call, so it belongs off the main thread. If decoding returns
     * null, nothing is posted and the view stays unchanged.
     */
    static void loadImage(String imgName, ImageView iv) {
        DataInputStream dataIs = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://moreapps.example/games/" + imgName);
            connection = (HttpURLConnection)url.openConnection();
            // Connecting gives up after 5000 ms with an IOException, which is caught below.
            connection.setConnectTimeout(5000);
            dataIs = new DataInputStream(
                            new BufferedInputStream(connection.getInputStream()));
            final Bitmap bmp = BitmapFactory.decodeStream(dataIs);
            if (null != bmp) {
                // Views may only be changed on their UI thread, so the bitmap is posted rather
                // than set here.
                iv.post(new ImageSetter(iv, bmp));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        // Reached after success or after a caught IOException, so cleanup runs in both cases. The
        // null check on connection covers a failure before it was opened.
        StreamUtils.close(dataIs);
        if (null != connection) {
            connection.disconnect();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.r_dlg);
        RecommendInfo dat = InfoLoader.load(this);

        TextView title_view = (TextView)this.findViewById(R.id.r_dlg_title);
        TextView desc_view = (TextView)this.findViewById(R.id.r_dlg_desc);
        ImageView icon_view = (ImageView)this.findViewById(R.id.r_dlg_icon);
        ImageView dl_view = (ImageView)this.findViewById(R.id.r_dlg_download);
        ImageView close_view = (ImageView)this.findViewById(R.id.r_dlg_cancel);

        title_view.setText(dat.title);
        desc_view.setText(dat.description);

        dl_view.setOnClickListener(new DownloadClickListener(this, dat));
        close_view.setOnClickListener(new CloseClickListener(this));

        (new ImageLoaderThread(this, dat, icon_view)).start();
    }

}
