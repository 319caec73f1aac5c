/*
 * Robolectric test that the what's-new list has entries and that its first row includes the app's
 * version name, read from the package manager.
 */
package com.norritec.act_whatsnew;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_whatsnewTest {
    @Test
    public void listsEntriesWithTheAppVersion() throws Exception {
        Activity_whatsnew a = Robolectric.buildActivity(Activity_whatsnew.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        assertTrue(lv.getAdapter().getCount() > 0);
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        // The row view is itself a TextView, not a layout holding one.
        TextView row = (TextView) lv.getAdapter().getView(0, null, lv);
        assertTrue(row.getText().toString().contains(version));
    }
}
