/*
 * Robolectric tests of the web page screens, checking the URL each WebView last loaded.
 * Activity_webview turns "html" into an asset URL, a web URL or a file URL, depending on the
 * "html_src" code. Activity_webview_web also opens the "web" address in a browser from its menu.
 * Activity_html prefers the dark asset in night mode and falls back to the light one.
 */
package com.norritec.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Relative asset paths are expected to load under this prefix.
     */
    private static final String ASSET = "file:///android_asset/";

    private static <T extends Activity> T launch(Class<T> cls, Bundle extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private static Bundle page(String html, int src) {
        Bundle b = new Bundle();
        b.putString("html", html);
        b.putInt("html_src", src);
        return b;
    }

    @Test
    public void webviewLoadsAssetUrlOrFile() {
        String faq = "faq/faq_how_to_use/faq_how_to_use_en.htm";
        assertEquals(ASSET + faq, loaded(launch(Activity_webview.class, page(faq, 0))));
        assertEquals("https://example.com/", loaded(launch(Activity_webview.class, page("https://example.com/", 1))));
        assertEquals("file:///sdcard/page.htm", loaded(launch(Activity_webview.class, page("/sdcard/page.htm", 2))));
    }

    @Test
    public void webviewWebLoadsPageAndMenuOpensBrowser() {
        Bundle b = page("open_lic/cropper.htm", 0);
        b.putString("web", "example.com");
        Activity_webview_web a = launch(Activity_webview_web.class, b);
        assertEquals(ASSET + "open_lic/cropper.htm", loaded(a));

        Menu menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.menu_web));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com"), browser.getData());
    }

    private static Bundle html(String light, String dark) {
        Bundle b = new Bundle();
        b.putString("TITLE", "Licence");
        b.putString("ASSET_HTML", light);
        b.putString("ASSET_HTML_DARK", dark);
        return b;
    }

    @Test
    @Config(qualifiers = "night")
    public void htmlShowsDarkPageOrFallsBackToLight() {
        String light = "open_lic/cropper.htm";
        assertEquals(ASSET + "open_lic/mpandroidchart.htm",
                loaded(launch(Activity_html.class, html(light, "open_lic/mpandroidchart.htm"))));
        // A dark asset that does not exist falls back to the light page.
        assertEquals(ASSET + light, loaded(launch(Activity_html.class, html(light, "open_lic/missing_dark.htm"))));
        // With no dark asset given at all, the light page also loads.
        assertEquals(ASSET + light, loaded(launch(Activity_html.class, html(light, null))));
    }
}
