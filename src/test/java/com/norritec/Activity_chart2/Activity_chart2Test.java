/*
 * Exercises the single-item price chart screen against a real database seeded with one item and
 * two shops holding two prices each. setUp writes the rows through the DAOs and keeps them in
 * records, so assertions can rebuild the expected max and min lines from the same objects. launch
 * starts the screen with the item as an extra and drains the main looper so loading has finished.
 * The shop spinner picks which shop's prices feed the average, max, min and the drawn line, and
 * the screen reloads its data on resume.
 */
package com.norritec.Activity_chart2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norritec.act_history.Activity_history_main;
import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.database.DatabaseSetup;
import app.database.HistoryDao;
import app.database.ItemTable;
import app.database.ShopTable;
import app.database.TableUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity_chart2Test {
    Context ctx = RuntimeEnvironment.getApplication();
    ItemData item = new ItemData();
    ArrayList<HistoryData> records = new ArrayList<>();

    /**
     * Stores one price for the item at a shop, stamped at the given whole day counted from the
     * epoch in milliseconds (day 2 is 172800000). It also appends the record to records in call
     * order, so records.get(i) is the i-th call in setUp.
     */
    void record(ShopData shop, long day, double price) {
        HistoryData h = new HistoryData();
        h.itemId = item.id;
        h.shop = shop;
        h.timestamp = day * 86400000L;
        h.price = price;
        HistoryDao.insertHistory(ctx, h);
        records.add(h);
    }

    @Before
    public void setUp() {
        DatabaseSetup.initDatabase(ctx);
        // Makes sure the item table has a note column before saveItem runs.
        TableUtils.addColumnIfMissing(ctx, "item", "note", "TEXT default '' ");
        item.name = "Rice";
        ItemTable.saveItem(ctx, item);
        ShopData a = new ShopData("Alpha"), b = new ShopData("Beta");
        ShopTable.saveShop(ctx, a);
        ShopTable.saveShop(ctx, b);
        // Alpha gets 10 and 12, averaging 11.0; Beta gets 20 and 30, averaging 25.0.
        record(a, 1, 10);
        record(a, 2, 12);
        record(b, 3, 20);
        record(b, 4, 30);
    }

    ActivityController<Activity_chart2> launch() {
        ActivityController<Activity_chart2> c = Robolectric.buildActivity(Activity_chart2.class,
                new Intent(ctx, Activity_chart2.class).putExtra("item", item)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static String text(Activity_chart2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The chart as drawn, and how many of its pixels are of the blue price line. */
    static int bluePixels(View chart, Bitmap[] out) {
        Bitmap bmp = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        // Hands the bitmap back through the one-slot array so the caller can compare two
        // renderings with sameAs.
        out[0] = bmp;
        int n = 0;
        for (int x = 0; x < bmp.getWidth(); x++)
            for (int y = 0; y < bmp.getHeight(); y++) {
                int p = bmp.getPixel(x, y);
                // A pixel counts as line blue when its blue channel exceeds its red by more than
                // 60, so white, grey and black pixels, whose channels are equal, are never
                // counted.
                if (Color.blue(p) - Color.red(p) > 60) n++;
            }
        return n;
    }

    @Test
    public void switchingShopChangesLineAndReadings() {
        Activity_chart2 a = launch().get();
        View chart = a.findViewById(R.id.linechart1);
        Bitmap[] alpha = new Bitmap[1], beta = new Bitmap[1];
        assertEquals("Rice", text(a, R.id.tv_item));
        assertEquals("11.0", text(a, R.id.tv_avg));
        // max and min are the item's at the chosen shop, with their dates
        assertEquals("12.0   " + records.get(1).formatDate(ctx), text(a, R.id.tv_max));
        assertEquals("10.0   " + records.get(0).formatDate(ctx), text(a, R.id.tv_min));
        assertTrue(bluePixels(chart, alpha) > 50);

        ((Spinner) a.findViewById(R.id.spinner_shop)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the spinner is Beta, so the readings become those of Beta's 20 and 30.
        assertEquals("25.0", text(a, R.id.tv_avg));
        assertEquals("30.0   " + records.get(3).formatDate(ctx), text(a, R.id.tv_max));
        assertEquals("20.0   " + records.get(2).formatDate(ctx), text(a, R.id.tv_min));
        assertTrue(bluePixels(chart, beta) > 50);
        // The two renderings differ, so the line itself was redrawn for Beta, not only the text
        // readings.
        assertFalse(alpha[0].sameAs(beta[0]));
    }

    @Test
    public void noRecordsLeftShowsDashes() {
        ActivityController<Activity_chart2> c = launch();
        // Every record is deleted while the screen is paused, so the dashes seen after resume show
        // that the screen reloads its data on resume.
        c.pause();
        for (HistoryData h : records) HistoryDao.deleteHistory(ctx, h);
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("---", text(c.get(), R.id.tv_max));
        assertEquals("---", text(c.get(), R.id.tv_avg));
        assertEquals("---", text(c.get(), R.id.tv_min));
    }

    @Test
    public void menuOpensHistoryOfTheItem() {
        Activity_chart2 a = launch().get();
        shadowOf(a).clickMenuItem(R.id.menu_history);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_history_main.class.getName(), next.getComponent().getClassName());
        // The history screen receives the item under the same "item" key, compared by id.
        assertEquals(item.id, ((ItemData) next.getParcelableExtra("item")).id);
    }
}
