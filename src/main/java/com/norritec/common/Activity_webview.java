/*
 * Loads a page into a WebView from intent extras, choosing the "html_dark" value when the device
 * is in dark mode. The "html_src" extra sets how the strings are read: 0 is a path in assets, 1 a
 * complete URL passed through unchanged, 2 an absolute file path. Extras that are absent become
 * empty strings, and an empty dark value falls back to the light one. Screens smaller than 7
 * inches are locked to portrait.
 */
package com.norritec.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.DarkModeHelper;
import app.util.DeviceUtil;

public class Activity_webview extends MyLangCompat {
    Context context = this;
    Myapp app;
    String html = "";
    String darkHtml = "";
    String title = "";
    String attachment = "";
    ////// value
    boolean fileHtml = false;
    /**
     * Load mode chosen in onCreate; it is 0 (assets) when the extra is absent.
     */
    int htmlSrc = 0;
    final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (!(DeviceUtil.getScreenInches(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        app = (Myapp) getApplication();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            html = b.getString("html");
            darkHtml = b.getString("html_dark");
            title = b.getString("Title");
            attachment = b.getString("Attachment");
            // Each absent string becomes "", so the later length() call and the string joins never
            // see null.
            if (html == null) html = "";
            if (title == null) title = "";
            if (attachment == null) attachment = "";
            if (darkHtml == null) darkHtml = "";
            fileHtml = b.getBoolean("bFileHtml");
            htmlSrc = b.getInt("html_src", 0);

            Log.v("EECAL", "Activity_webview:onCreate() - strPrjFile = " + attachment);
        }

        setTitle(title);

        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setAllowFileAccess(true);

        // Unlike the asset check in Activity_html, the dark value is not checked for existence;
        // only an empty value falls back.
        if (darkHtml.length() == 0) {
            darkHtml = html;
        }

        switch (htmlSrc) {
            case 0:     // asset
                if (!DarkModeHelper.isDarkMode(this)) {
                    myWebView.loadUrl("file:///android_asset/" + html);
                } else {
                    myWebView.loadUrl("file:///android_asset/" + darkHtml);
                }
                break;
            // The string is passed to loadUrl as it is, so it must carry its own scheme.
            case 1:             // <string>
                if (!DarkModeHelper.isDarkMode(this)) {
                    myWebView.loadUrl(html);
                } else {
                    myWebView.loadUrl(darkHtml);
                }
                break;
            case 2:         // file
                if (!DarkModeHelper.isDarkMode(this)) {
                    myWebView.loadUrl("file://" + html);
                } else {
                    myWebView.loadUrl("file://" + darkHtml);
                }
                break;
            // Any other html_src value loads nothing, leaving the WebView blank.
            default:
                break;
        }
    }
}
