/*
 * Tests the generic table helpers on a freshly set-up database. It checks listing tables, adding a
 * column once regardless of case, reading column names from two sources, counting rows with or
 * without a leading where, and deleting by id and by condition. It also checks that a failing
 * count returns 0 and shows the error as a toast on the main thread. On a worker thread with no
 * Looper, the failing count still returns 0.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norritec.data.ShopData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TableUtilsTest {
    private static final String DB = "price_tracker.db";
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void tableHelpers() throws InterruptedException {
        DatabaseSetup.initDatabase(ctx);
        assertTrue(TableUtils.getTableNames(ctx, DB).containsAll(
                Arrays.asList("item", "history", "shop", "category", "build")));

        TableUtils.addColumnIfMissing(ctx, "shop", "Note", "TEXT");
        // The name match ignores case, so the second call adds nothing and the column keeps the
        // case used in the first call.
        TableUtils.addColumnIfMissing(ctx, "shop", "note", "TEXT"); // same name in other case: no change
        assertEquals(Arrays.asList("id", "desc", "Note"), TableUtils.getColumnNames(ctx, "shop"));
        assertEquals(Arrays.asList("id", "desc", "Note"), TableUtils.getColumnNamesFromDb(ctx, DB, "shop"));

        ShopTable.insertShops(ctx, new ArrayList<>(Arrays.asList(
                new ShopData("a"), new ShopData("b"), new ShopData("c"))));
        // countRows accepts a bare condition or one that already starts with where; both forms
        // count two of the three new shops.
        assertEquals(2, TableUtils.countRows(ctx, DB, "shop", "id>1"));
        assertEquals(2, TableUtils.countRows(ctx, DB, "shop", " where id>1"));
        assertEquals(3, TableUtils.countRowsWithClause(ctx, DB, "shop", ""));

        // Removing id 1 and the row named c leaves one of the three shops.
        TableUtils.deleteRowById(ctx, "shop", 1);
        TableUtils.deleteRowsByCondition(ctx, "shop", "desc='c'");
        assertEquals(1, TableUtils.countRowsWithClause(ctx, DB, "shop", ""));

        // a failing count reports 0 and shows the error
        assertEquals(0, TableUtils.countRows(ctx, DB, "nosuch", "id>0"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
        // off the main thread there is no Looper for the toast, and 0 still comes back
        int[] count = {-1};
        // A one-element array lets the lambda hand back its result, and join ensures the value is
        // written before the assert reads it.
        Thread worker = new Thread(() -> count[0] = TableUtils.countRows(ctx, DB, "nosuch", "id>0"));
        worker.start();
        worker.join();
        assertEquals(0, count[0]);
    }
}
