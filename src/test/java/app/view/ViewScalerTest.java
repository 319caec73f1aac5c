/*
 * Checks ViewScaler's two sizes with and without the corner flag. The flag adds size times (1 −
 * cos 45°), about 2.93 for 10, so expandIfSet goes from 10 to about 12.93 and scaleWithOffset from
 * 15 to about 17.93.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewScalerTest {

    @Test
    public void cornerInsetAddedOnlyWhenSet() {
        double inset = 1 - Math.cos(Math.toRadians(45));
        assertEquals(10f, ViewScaler.expandIfSet(10, 10, false), 0);
        assertEquals(10 + 10 * inset, ViewScaler.expandIfSet(10, 10, true), 1e-4);
        assertEquals(15f, ViewScaler.scaleWithOffset(10, 10, false), 0);
        assertEquals(17.93, ViewScaler.scaleWithOffset(10, 10, true), 0.01);
    }
}
