/*
 * Checks that getScreenDensity returns the xhdpi scale of 2.0, and that ValueHolder reports a
 * count for any non-zero value, negative included, and none for zero.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityIsTheDpToPxScaleOfTheScreen() {
        assertEquals(2.0f, DisplayUtil.getScreenDensity(RuntimeEnvironment.getApplication()), 0);
    }

    @Test
    public void valueHolderCountsAnyNonZeroCount() {
        ValueHolder holder = new ValueHolder();
        assertFalse(holder.hasCount());
        holder.set("items", -2);
        assertTrue(holder.hasCount());
        // Setting the same key back to 0 clears hasCount, so the latest value decides, not whether
        // the key was ever set.
        holder.set("items", 0);
        assertFalse(holder.hasCount());
    }
}
