/*
 * Tests the shop table end to end: saving, duplicate and empty names, renaming into a name clash,
 * lookup by name, deleting a shop that history still refers to, and batch insert. saveShop returns
 * the id of an existing shop with the same name instead of adding a row, and returns -1 for an
 * empty name.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norritec.data.HistoryData;
import com.norritec.data.ShopData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopTableTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void shopsAddedRenamedAndDeletedUnlessUsed() {
        DatabaseSetup.initDatabase(ctx);
        ShopData market = new ShopData("Market");
        long saved = ShopTable.saveShop(ctx, market);
        assertTrue(market.id > 0);
        assertEquals(market.id, saved);
        assertEquals(market.id, ShopTable.saveShop(ctx, new ShopData("Market")));
        assertEquals(-1, ShopTable.saveShop(ctx, new ShopData("")));
        ShopData store = new ShopData("Store");
        ShopTable.saveShop(ctx, store);

        store.description = "Market";
        // updateShop leaves the row unchanged when the new name belongs to another shop; the next
        // rename to Corner goes through, which the ordered read confirms.
        ShopTable.updateShop(ctx, store); // refused: name taken
        store.description = "Corner";
        ShopTable.updateShop(ctx, store);
        ArrayList<ShopData> shops = ShopTable.readShops(ctx, "", "", "order by id", "");
        assertEquals(2, shops.size());
        assertEquals("Market", shops.get(0).description);
        assertEquals("Corner", shops.get(1).description);
        assertEquals(store.id, ShopTable.findShopIdByDesc(ctx, "Corner"));

        // A history row pointing at market puts that shop in use, so deleteShop refuses it and
        // returns false, while the unused store is deleted.
        HistoryData h = new HistoryData();
        h.itemId = 1;
        h.shop = market;
        HistoryDao.insertHistory(ctx, h);
        assertFalse(ShopTable.deleteShop(ctx, market));
        assertTrue(ShopTable.deleteShop(ctx, store));
        assertEquals(1, ShopTable.readShops(ctx, "", "", "", "").size());

        ShopData a = new ShopData("A");
        // insertShops fills in ids on the passed objects, and A is inserted after market, so its
        // id is larger.
        ShopTable.insertShops(ctx, new ArrayList<>(Arrays.asList(a, new ShopData("B"))));
        assertTrue(a.id > market.id);
        assertEquals(3, ShopTable.readShops(ctx, "", "", "", "").size());
    }
}
