/*
 * Loads a page into a WebView the same way as Activity_webview, from the html, html_dark and
 * html_src extras with the same dark-mode fallback. It also reads a "web" extra and offers a menu
 * item that opens that address in an external app through an ACTION_VIEW intent. Unlike the other
 * viewers, it sets no orientation lock.
 */
package com.norritec.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import app.util.DarkModeHelper;

public class Activity_webview_web extends AppCompatActivity {
    Context context = this;
    Myapp app;
    String html = "";
    String darkHtml = "";
    String title = "";
    String attachment = "";
    String webUrl = "";

    ////// value
    boolean fileHtml = false;
    /**
     * Load mode: 0 assets, 1 URL unchanged, 2 absolute file path. It is 0 when the extra is
     * absent.
     */
    int htmlSrc = 0;
    final int requestCode = 100;

    public void setupViews() {

    }

    public void openInBrowser() {
        if (!webUrl.startsWith("http")) {
            webUrl = "http://" + webUrl;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webUrl));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_web);
        app = (Myapp) getApplication();
        setupViews();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            html = b.getString("html");
            darkHtml = b.getString("html_dark");
            title = b.getString("Title");
            attachment = b.getString("Attachment");
            // Absent strings become "" so later length and startsWith calls don't hit null.
            if (html == null) html = "";
            if (title == null) title = "";
            if (attachment == null) attachment = "";
            if (darkHtml == null) darkHtml = "";
            fileHtml = b.getBoolean("bFileHtml");
            htmlSrc = b.getInt("html_src", 0);
            // Kept only for openInBrowser; the WebView never loads it.
            webUrl = b.getString("web");
            if (webUrl == null) webUrl = "";
            Log.v("EECAL", "Activity_webview:onCreate() - strPrjFile = " + attachment);
        }

        setTitle(title);

        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setAllowFileAccess(true);

        // Only an empty dark value falls back to the light page; it isn't checked for existence.
        if (darkHtml.length() == 0) {
            darkHtml = html;
        }

        // The same three load modes as in Activity_webview. Any other value leaves the WebView
        // blank.
        switch (htmlSrc) {
            case 0:     // asset
                if (!DarkModeHelper.isDarkMode(this)) {
                    myWebView.loadUrl("file:///android_asset/" + html);
                } else {
                    myWebView.loadUrl("file:///android_asset/" + darkHtml);
                }
                break;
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
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview_web, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the "web" address outside the app; any other item is passed to the superclass.
            case R.id.menu_web:
                openInBrowser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
