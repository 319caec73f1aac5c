/*
 * Checks UnitFormatter's output across the metric prefixes from tera to pico, for zero, for a
 * negative value and for fixed notation, first under US and then under German number formatting.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnitFormatterTest {

    @Test
    public void prefixesZeroScientificAndFixed() {
        Locale before = Locale.getDefault();
        // The default locale is shared by the whole process, so the finally block restores it even
        // when an assertion fails and leaves other tests' output unchanged.
        try {
            Locale.setDefault(Locale.US);
            assertEquals("2.0T", UnitFormatter.formatWithPrefix(2e12, 1));
            assertEquals("3.00G", UnitFormatter.formatWithPrefix(3e9, 2));
            assertEquals("4.5M", UnitFormatter.formatWithPrefix(4.5e6, 1));
            assertEquals("1.50k", UnitFormatter.formatWithPrefix(1500, 2));
            assertEquals("7.25", UnitFormatter.formatWithPrefix(7.25, 2));
            assertEquals("5.0m", UnitFormatter.formatWithPrefix(0.005, 1));
            assertEquals("2.0\u03bc", UnitFormatter.formatWithPrefix(2e-6, 1));
            assertEquals("3n", UnitFormatter.formatWithPrefix(3e-9, 0));
            assertEquals("4p", UnitFormatter.formatWithPrefix(4e-12, 0));
            // Zero prints as a bare "0" whatever the digit count.
            assertEquals("0", UnitFormatter.formatWithPrefix(0, 2));
            // A negative value gets no prefix and comes out in exponent form.
            assertEquals("-1.5e+03", UnitFormatter.formatWithPrefix(-1500, 1));
            assertEquals("1500.0", UnitFormatter.formatFixed(1500, 1));
            Locale.setDefault(Locale.GERMANY);
            // Under German formatting the decimal separator is a comma.
            assertEquals("1,50k", UnitFormatter.formatWithPrefix(1500, 2));
        } finally {
            Locale.setDefault(before);
        }
    }
}
