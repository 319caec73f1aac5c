/*
 * Checks through TrialStatus.update, which returns the status itself so calls chain, that the
 * trial is active only with one to thirteen whole days left before the end time. Each update keeps
 * the message it was given, whether or not the trial is active.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialStatusTest {

    @Test
    public void activeOnlyWithOneToThirteenWholeDaysLeft() {
        long day = 24L * 3600 * 1000;
        long now = DateUtil.toMillis(2024, 3, 1, 12, 0, 0);
        TrialStatus status = new TrialStatus("key");

        assertTrue(status.update("left", now, now + 5 * day + 1000).isTrialActive());
        assertEquals("left", status.getMessage());
        assertTrue(status.update("m", now, now + 13 * day).isTrialActive());
        assertFalse(status.update("m", now, now + 14 * day).isTrialActive());
        assertFalse(status.update("m", now, now + day - 1).isTrialActive()); // not a whole day
        assertFalse(status.update("over", now, now - 3 * day).isTrialActive());
        assertEquals("over", status.getMessage());
    }
}
