/*
 * Shows a bundled HTML asset in a WebView, choosing the dark variant when the device is in dark
 * mode. The title and the two asset names come from the TITLE, ASSET_HTML and ASSET_HTML_DARK
 * extras. A dark name that is empty, missing or not present as an asset falls back to the light
 * page. Screens smaller than 7 inches are locked to portrait.
 */
package com.norritec.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.R;

import app.util.ArrayUtils;
import app.util.DarkModeHelper;
import app.util.DeviceUtil;

public class Activity_html extends MyLangCompat {

    final String TAG = "EECAL";
    Context context = this;
    String title = "";
    String html = "";
    String darkHtml = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // Only screens of 7 inches or more keep a free orientation.
        if (!(DeviceUtil.getScreenInches(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("TITLE");
            html = b.getString("ASSET_HTML");
            darkHtml = b.getString("ASSET_HTML_DARK");
        }
        setTitle(title);
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setAllowFileAccess(true);

        // A missing or empty dark name uses the light page.
        if (darkHtml == null || darkHtml.length() == 0) {
            darkHtml = html;
        }

        // A dark name that doesn't exist among the assets also falls back to the light page, and
        // the fallback is logged.
        if (ArrayUtils.assetExists(context, darkHtml) == false) {
            Log.d(TAG, "onCreate: dark html not found : " + darkHtml);
            darkHtml = html;
        }

        if (DarkModeHelper.isDarkMode(this)== false)
        {
            // The names are paths relative to the app's assets folder.
            myWebView.loadUrl("file:///android_asset/" + html);
        }
        else
        {
            myWebView.loadUrl("file:///android_asset/" + darkHtml);
        }
    }

}
