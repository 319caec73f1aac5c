/*
 * Checks theme detection and colour inversion on activities built under the night and default
 * qualifiers. In dark mode invertColor flips each RGB byte and keeps alpha; in light mode it
 * returns the colour unchanged.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DarkModeHelperTest {

    @Test
    @Config(qualifiers = "night")
    public void darkModeInvertsRgbKeepingAlpha() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DarkModeHelper.isDarkMode(a));
        assertFalse(DarkModeHelper.isLightMode(a));
        // Each RGB byte becomes 0xFF minus itself, so 0x10 turns into 0xEF, while alpha 0x80 stays
        // as it is.
        assertEquals(0x80EFDFCF, DarkModeHelper.invertColor(a, 0x80102030));
        assertEquals(0xFF332211, DarkModeHelper.invertColor(a, 0xFFCCDDEE));
    }

    @Test
    public void lightModeKeepsColours() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DarkModeHelper.isLightMode(a));
        assertEquals(0x80102030, DarkModeHelper.invertColor(a, 0x80102030));
    }
}
