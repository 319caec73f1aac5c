/*
 * Robolectric test that every row of the open-source licence list opens the HTML viewer. For each
 * row it reads the title, clicks the row, and checks the started intent's class and "TITLE" extra.
 * It then opens the "ASSET_HTML" asset named in that intent and checks that the page text names
 * both the title and the Apache License.
 */
package com.norritec.act_opensource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.common.Activity_html;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Activity_opensourceTest {
    @Test
    public void eachLicenceOpensItsPage() throws Exception {
        Activity_opensource a = Robolectric.buildActivity(Activity_opensource.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        // The list is expected to hold exactly two licences.
        assertEquals(2, lv.getAdapter().getCount());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String title = ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_title))
                    .getText().toString();
            lv.performItemClick(null, i, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(Activity_html.class.getName(), next.getComponent().getClassName());
            assertEquals(title, next.getStringExtra("TITLE"));
            String page;
            // The asset path comes from the started intent, so a wrong or missing extra fails here
            // when opening. Try-with-resources closes the stream.
            try (InputStream in = a.getAssets().open(next.getStringExtra("ASSET_HTML"))) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The page is read as UTF-8 and must mention the very title shown in its row.
            assertTrue(page.contains(title));
            assertTrue(page.contains("Apache License"));
        }
    }
}
