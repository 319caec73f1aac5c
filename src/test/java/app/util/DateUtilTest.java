/*
 * Checks date conversions: building millis from fields with a 1-based month, parsing
 * fourteen-digit timestamps, rolling over out-of-range months, returning 0 for bad or null input,
 * whole-day differences, and the format of the current timestamp.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void conversions() {
        // Month 2 maps to Calendar.FEBRUARY, so the month argument is 1-based and the leap day is
        // accepted.
        long t = DateUtil.toMillis(2024, 2, 29, 13, 45, 30);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(t, DateUtil.parseTimestamp("20240229134530"));
        assertEquals(t, DateUtil.parseTimestampOrZero("20240229134530"));
        // Month 13 rolls over into the first month of the next year.
        assertEquals(DateUtil.toMillis(2025, 1, 1, 0, 0, 0), DateUtil.toMillis(2024, 13, 1, 0, 0, 0));
        assertEquals(0, DateUtil.parseTimestamp("not a date"));
        assertEquals(0, DateUtil.parseTimestamp(null));
        assertEquals(0, DateUtil.parseTimestampOrZero("x"));

        long h36 = 36L * 3600 * 1000;
        // 36 hours count as one whole day, and the sign follows the argument order.
        assertEquals(1, DateUtil.daysBetween(h36, 0));
        assertEquals(-1, DateUtil.daysBetween(0, h36));

        String ts = DateUtil.currentTimestamp();
        assertTrue(ts.matches("\\d{14}"));
        assertTrue(Math.abs(System.currentTimeMillis() - DateUtil.parseTimestamp(ts)) < 5000);
    }
}
