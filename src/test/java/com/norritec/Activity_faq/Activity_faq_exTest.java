/*
 * Checks that the FAQ screen opens its help page in the language stored under locale_idx in the
 * pref preferences. Without a position extra, it lists one entry, and a click starts the web view
 * screen with the language's page while the list stays open. With EXTRA_SPECIFY_POS, it starts the
 * page at once and finishes.
 */
package com.norritec.Activity_faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.norritec.act_lang.LanguageOption;
import com.norritec.common.Activity_webview;
import com.norritec.price_tracker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.util.ArrayUtils;

@RunWith(RobolectricTestRunner.class)
public class Activity_faq_exTest {
    private static final String PAGE = "faq/faq_how_to_use/faq_how_to_use_";
    /**
     * Captured when the test instance is built and put back after each test, so a default locale
     * changed during a test does not carry into later tests.
     */
    private final Locale saved = Locale.getDefault();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private void setLanguage(int idx) {
        // commit writes synchronously, so the screen reads the new index when it starts.
        ctx.getSharedPreferences("pref", 0).edit().putInt("locale_idx", idx).commit();
    }

    @Test
    public void listOpensPageInCurrentLanguage() {
        setLanguage(3);
        // extras without a position show the list
        Intent in = new Intent(ctx, Activity_faq_ex.class).putExtra("Title", "FAQ");
        Activity_faq_ex a = Robolectric.buildActivity(Activity_faq_ex.class, in).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), next.getComponent().getClassName());
        // With index 3 stored, the expected page ends in fr.htm.
        assertEquals(PAGE + "fr.htm", next.getStringExtra("html"));
        assertFalse(a.isFinishing());

        // every language the list offers has its page
        for (int idx = 1; idx < LanguageOption.create_language_list(ctx).size(); idx++) {
            setLanguage(idx);
            String page = PAGE + LanguageOption.getLanguageTag(a, a) + ".htm";
            assertTrue(page, ArrayUtils.assetExists(a, page));
        }
    }

    @Test
    public void positionExtraOpensPageAtOnce() {
        Intent in = new Intent(ctx, Activity_faq_ex.class).putExtra(Activity_faq_ex.EXTRA_SPECIFY_POS, 0);
        Activity_faq_ex a = Robolectric.buildActivity(Activity_faq_ex.class, in).setup().get();

        Intent next = shadowOf(a).getNextStartedActivity();
        // With no language stored, the page is the en one.
        assertEquals(PAGE + "en.htm", next.getStringExtra("html"));
        assertTrue(ArrayUtils.assetExists(a, PAGE + "en.htm"));
        assertTrue(a.isFinishing());
    }
}
