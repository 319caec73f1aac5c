/*
 * Checks the shared preference file. dumpPrefs lists every entry as key : value lines ending in
 * CRLF, sorted by key, and clearPrefs empties the file. applyLocale sets both the default locale
 * and the resource locale, and it also stores the language and region.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** PrefsUtil and LanguagePrefs, which share the "pref" file. */
@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void prefsDumpedInKeyOrderAndCleared() {
        PrefsUtil.setRateAppDone(ctx, true);
        new LanguagePrefs(ctx).saveLocale("fr", "CA");
        // RateApp sorts before lang and region, so the dump follows key order and not write order.
        assertEquals("RateApp : true\r\nlang : fr\r\nregion : CA\r\n", PrefsUtil.dumpPrefs(ctx));
        PrefsUtil.clearPrefs(ctx);
        assertEquals("", PrefsUtil.dumpPrefs(ctx));
    }

    @Test
    public void applyLocaleSetsLocaleAndSavesChoice() {
        Locale before = Locale.getDefault();
        try {
            new LanguagePrefs(ctx).applyLocale("zh", "TW");
            assertEquals(new Locale("zh", "TW"), Locale.getDefault());
            assertEquals(new Locale("zh", "TW"), ctx.getResources().getConfiguration().locale);
            // The dump holds just the two locale keys that applyLocale wrote.
            assertEquals("lang : zh\r\nregion : TW\r\n", PrefsUtil.dumpPrefs(ctx));
        } finally {
            Locale.setDefault(before);
        }
    }
}
