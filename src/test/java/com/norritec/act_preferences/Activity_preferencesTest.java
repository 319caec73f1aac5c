/*
 * Robolectric tests of the preferences list: row 0 shows and opens the language setting, and row 1
 * shows and picks the number of decimal digits. Both read a row's two text lines through a fresh
 * adapter view. Saving is checked in the "pref" shared preferences under the "dp" key.
 */
package com.norritec.act_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_lang.Activity_lang;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_preferencesTest {
    /**
     * A fresh row view is built each call, so it reflects the adapter's current data.
     */
    private static String text(ListView lv, int row, int id) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void showsLanguageAndDigits_languageRowOpensLanguageScreen() {
        Activity_preferences a = Robolectric.buildActivity(Activity_preferences.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(a.getString(R.string.language), text(lv, 0, android.R.id.text1));
        // Fresh preferences show the system-language label as the current language.
        assertEquals(a.getString(R.string.LANG_SYSTEM), text(lv, 0, android.R.id.text2));
        assertEquals(a.getString(R.string.decimal_digits), text(lv, 1, android.R.id.text1));
        // The default decimal digits shown is 1.
        assertEquals("1", text(lv, 1, android.R.id.text2));

        lv.performItemClick(null, 0, 0);
        assertEquals(Activity_lang.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickerSavesDigits() {
        Activity_preferences a = Robolectric.buildActivity(Activity_preferences.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        lv.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing list entry 3 is enough to save; no OK button is pressed.
        shadowOf(dialog).clickOnItem(3);

        // The dialog closes on its own once an entry is chosen.
        assertFalse(dialog.isShowing());
        assertEquals(3, a.getSharedPreferences("pref", 0).getInt("dp", -1));
        // Rebuilding row 1 shows the new value, so the list reflects the saved digits.
        assertEquals("3", text(lv, 1, android.R.id.text2));
    }
}
