/*
 * Robolectric test of the language chooser. It picks a row, selects done through an options menu
 * built by hand, and checks the saved preferences and the applied configuration. The test restores
 * the default Locale afterwards, because applying a language changes it for the whole run.
 */
package com.norritec.act_lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.norritec.price_tracker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Activity_langTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static boolean checked(ListView lv, int row) {
        return ((CheckedTextView) lv.getAdapter().getView(row, null, lv)).isChecked();
    }

    @Test
    public void choosingLanguageAndDoneSavesAndAppliesIt() {
        Activity_lang a = Robolectric.buildActivity(Activity_lang.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        // With no saved preference the first row starts checked.
        assertTrue(checked(lv, 0));

        // The view argument is null; only the position and id select the language.
        lv.performItemClick(null, 2, 2);
        assertTrue(checked(lv, 2));
        assertFalse(checked(lv, 0));

        // A MenuBuilder lets the activity inflate its real menu without an action bar, so done can
        // be selected directly.
        Menu menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.menu_done));

        SharedPreferences pref = a.getSharedPreferences("pref", 0);
        assertEquals(2, pref.getInt("locale_idx", -1));
        // Row index 2 is saved alongside its language code "de", and the same language is applied
        // to the activity's resources.
        assertEquals("de", pref.getString("lang", ""));
        assertEquals("de", a.getResources().getConfiguration().locale.getLanguage());
        assertTrue(a.isFinishing());
    }
}
