/*
 * Checks that parseDoubleOrDefault reads the leading number using the default locale's grouping
 * and decimal signs, ignores trailing text, and returns the given default when nothing parses.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NumberParserTest {

    @Test
    public void parsesLeadingNumberInDefaultLocaleElseDefault() {
        // The default locale is global state, so it is restored in finally to leave other tests
        // unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals(12.5, NumberParser.parseDoubleOrDefault("12.5", -1), 0);
            assertEquals(1234.5, NumberParser.parseDoubleOrDefault("1,234.5", -1), 0);
            assertEquals(12, NumberParser.parseDoubleOrDefault("12abc", -1), 0);
            assertEquals(-1, NumberParser.parseDoubleOrDefault("abc", -1), 0);
            Locale.setDefault(Locale.GERMANY);
            assertEquals(1.5, NumberParser.parseDoubleOrDefault("1,5", -1), 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
