/*
 * Exercises the history store against a freshly set-up database under Robolectric. A category, an
 * item and two shops are saved first so that history rows have something to refer to. Rows are
 * then inserted through a helper, read back in full, read as recent history, grouped by shop,
 * updated and deleted. Each assertion depends on the rows written before it, so the steps must run
 * in this order.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norritec.data.CategoryData;
import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Inserts one history row and checks that insertHistory both returns the new row id and writes
     * it into the passed object, so later update and delete calls can find the row by h.id.
     */
    private HistoryData add(ItemData item, ShopData shop, double price, long time) {
        HistoryData h = new HistoryData();
        h.itemId = item.id;
        h.shop = shop;
        h.price = price;
        h.timestamp = time;
        long id = HistoryDao.insertHistory(ctx, h);
        assertEquals(h.id, id);
        return h;
    }

    @Test
    public void historyAddedReadCorrectedAndDeleted() {
        DatabaseSetup.initDatabase(ctx);
        BuildMarker.markBuild(ctx, null, "price_tracker.db");
        CategoryData cat = new CategoryData("Food");
        CategoryDao.insertCategory(ctx, cat);
        ItemData item = new ItemData();
        item.name = "Milk";
        item.category = cat;
        ItemTable.saveItem(ctx, item);
        ShopData a = new ShopData("A");
        ShopData b = new ShopData("B");
        ShopTable.saveShop(ctx, a);
        ShopTable.saveShop(ctx, b);

        // The timestamps 2000, 1000 and 3000 are out of insertion order, so sorting by id and
        // sorting by time give different lists; only the first row is kept for the correction
        // further down.
        HistoryData first = add(item, a, 3.5, 2000);
        add(item, b, 4.0, 1000);
        add(item, a, 5.0, 3000);
        String where = "where item.id=" + item.id;
        // The where clause comes first and the third argument orders by history id, so list.get(0)
        // is the first insert with price 3.5 and shop A.
        ArrayList<HistoryData> list = HistoryDao.loadHistory(ctx, where, "", "order by history.id", "");
        assertEquals(3, list.size());
        assertEquals(first.id, list.get(0).id);
        assertEquals(3.5, list.get(0).price, 0);
        assertEquals(2000, list.get(0).timestamp);
        assertEquals("A", list.get(0).shop.description);

        // recent history comes oldest first
        ArrayList<HistoryData> recent = HistoryDao.loadRecentHistory(ctx, where);
        // Index 0 holds timestamp 1000 even though that row was inserted second, which shows the
        // sort is by time and not by id.
        assertEquals(1000, recent.get(0).timestamp);
        assertEquals(3000, recent.get(2).timestamp);
        // The three rows use only shops A and B, so the shop list for the item has two entries,
        // not three.
        assertEquals(2, HistoryDao.loadShopsForItems(ctx, where, "", "", "").size());

        // Changing both price and shop checks that updateHistory writes the shop reference as well
        // as the plain columns.
        first.price = 3.0;
        first.shop = b;
        HistoryDao.updateHistory(ctx, first);
        HistoryData fixed = HistoryDao.loadHistory(ctx, "where history.id=" + first.id, "", "", "").get(0);
        assertEquals(3.0, fixed.price, 0);
        assertEquals("B", fixed.shop.description);

        // After the first row is deleted, two of the three rows remain for the item.
        assertTrue(HistoryDao.deleteHistory(ctx, first));
        assertEquals(2, HistoryDao.loadHistory(ctx, where, "", "", "").size());
    }
}
