/*
 * Shows a web page listing more apps, with an ad banner underneath. onCreate builds a vertical
 * LinearLayout and loads a WebView. Its URL is PromptConfig's base URL, then the ';'-joined names
 * of installed packages that match a configured prefix, then the referrer parameters. It then
 * appends an AdView banner and requests an ad.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.util.PromptConfig;
import com.melverio.api.promptclient.util.StringUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity {

    /**
     * Scans every installed package. With prefixes {"com.hz."} and installed com.hz.a, com.other
     * and com.hz.b, it returns "com.hz.a;com.hz.b". The list starts with capacity 10 but grows as
     * needed.
     */
    private String getMatchingPackages() {
        final List<PackageInfo> packages = getPackageManager()
                        .getInstalledPackages(0);
        ArrayList<String> matchingPackages = new ArrayList<String>(10);
        for (int i = 0; i < packages.size(); ++i) {
            final PackageInfo info = packages.get(i);
            if (!matchesPrefix(info.packageName)) {
                continue;
            }
            matchingPackages.add(info.packageName);
        }
        return StringUtils.join(";", matchingPackages);
    }

    /**
     * Returns true on the first prefix that matches, and false when none match or the prefix array
     * is empty.
     */
    private boolean matchesPrefix(String packageName) {
        for (int i = 0; i < PromptConfig.prefixes.length; ++i) {
            if (packageName.startsWith(PromptConfig.prefixes[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Produces for example "&from=com.hz.game.forest&sdk=19". Each parameter begins with & so the
     * result can be appended directly after the package list.
     */
    private String buildReferrerParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("&from=").append(getPackageName());
        sb.append("&sdk=").append(Build.VERSION.SDK_INT);
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout baseLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        baseLayout.setLayoutParams(lp);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        addContentView(baseLayout, lp);

        WebView webview = new WebView(this);
        String packageNames = this.getMatchingPackages();
        String url = PromptConfig.getBaseUrl() + packageNames + buildReferrerParams();

        webview.loadUrl(url);

        // Height 0 with weight 1 gives the WebView all the space the banner leaves, which keeps
        // the banner visible at the bottom.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1);
        baseLayout.addView(webview, lp);

        AdView admobView = new AdView(this, AdSize.BANNER, Utils.adUnitId);
        baseLayout.addView(admobView);
        AdRequest adReq = new AdRequest();
        admobView.loadAd(adReq);
    }

}
