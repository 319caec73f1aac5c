/*
 * Checks DatabaseSetup and BuildMarker on the app database under Robolectric. The build marker and
 * the item note column are added only by markBuild and only once. Default categories are seeded
 * once, and shops only for a Hong Kong Chinese locale. Price history gives the expected average,
 * count, maximum and minimum, these lookups close their connections, and the schema check tells
 * the app database from others. Each test expects to start without the database file, as the first
 * assertion shows.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norritec.data.CategoryData;
import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTest {
    private static final String DB = "price_tracker.db";
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void buildRowAndNoteColumnMigrationRunOnce() {
        assertEquals(BuildMarker.DEFAULT_BUILD, BuildMarker.getBuildNum(ctx, DB)); // no build table yet
        // an item table from before the note column
        SQLiteDatabase old = new DbOpenHelper(ctx, DB, null, 1).getWritableDatabase();
        old.execSQL("CREATE TABLE item(id INTEGER PRIMARY KEY AUTOINCREMENT, desc TEXT, cat_id integer, image blob)");
        old.close();
        // initDatabase alone leaves the build at DEFAULT_BUILD and the old table without note, so
        // the migration belongs to markBuild.
        DatabaseSetup.initDatabase(ctx);
        assertEquals(BuildMarker.DEFAULT_BUILD, BuildMarker.getBuildNum(ctx, DB));
        assertFalse(TableUtils.getColumnNames(ctx, "item").contains("note"));

        BuildMarker.markBuild(ctx, null, DB);
        assertEquals(BuildMarker.MARKED_BUILD, BuildMarker.getBuildNum(ctx, DB));
        assertTrue(TableUtils.getColumnNames(ctx, "item").contains("note"));

        // a second start keeps the one build row and does not add the column again
        DatabaseSetup.initDatabase(ctx);
        BuildMarker.markBuild(ctx, null, DB);
        // Exactly one build row after two marks shows that repeating markBuild adds nothing.
        assertEquals(1, TableUtils.countRowsWithClause(ctx, DB, "build", ""));
        assertEquals(BuildMarker.MARKED_BUILD, BuildMarker.getBuildNum(ctx, DB));
    }

    @Test
    public void seedDefaultsFillsEmptyTablesOnceAndShopsOnlyInHongKong() {
        DatabaseSetup.initDatabase(ctx);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Myapp app = (Myapp) activity.getApplication();
        int categories = ctx.getResources().getStringArray(R.array.CATEGORY_ARRAY).length;
        int shops = ctx.getResources().getStringArray(R.array.SHOP_ARRAY).length;
        assertTrue(categories > 0 && shops > 0);

        // Seeding depends on the application's locale field, set directly here; with en-US only
        // categories are added.
        app.locale = new Locale("en", "US");
        DatabaseSetup.seedDefaults(ctx, activity);
        assertEquals(categories, TableUtils.countRowsWithClause(ctx, DB, "category", ""));
        assertEquals(0, TableUtils.countRowsWithClause(ctx, DB, "shop", ""));

        app.locale = new Locale("zh", "HK");
        // For zh-HK the second call adds the shops, while the category count stays the same, so
        // existing categories are not seeded again.
        DatabaseSetup.seedDefaults(ctx, activity);
        assertEquals(categories, TableUtils.countRowsWithClause(ctx, DB, "category", ""));
        assertEquals(shops, TableUtils.countRowsWithClause(ctx, DB, "shop", ""));
    }

    @Test
    public void freshDatabaseKeepsItemNotesBeforeTheMigration() {
        // A fresh database already has the note column, so notes are kept even without markBuild.
        DatabaseSetup.initDatabase(ctx);
        CategoryData cat = new CategoryData("Food");
        CategoryDao.insertCategory(ctx, cat);
        ItemData item = new ItemData();
        item.name = "Milk";
        item.category = cat;
        item.note = "1L";
        ItemTable.saveItem(ctx, item);
        assertTrue(item.id > 0);
        assertEquals("1L", ItemTable.readItems(ctx, "", "", "", "").get(0).note);
    }

    /**
     * Adds one price record for an item at a shop and time; the times are plain numbers used only
     * for ordering.
     */
    private void addPrice(long itemId, ShopData shop, double price, long time) {
        HistoryData h = new HistoryData();
        h.itemId = itemId;
        h.shop = shop;
        h.price = price;
        h.timestamp = time;
        HistoryDao.insertHistory(ctx, h);
    }

    @Test
    public void averageCountMinAndMaxPrice() {
        DatabaseSetup.initDatabase(ctx);
        ShopData a = new ShopData("A");
        ShopData b = new ShopData("B");
        ShopTable.saveShop(ctx, a);
        ShopTable.saveShop(ctx, b);
        // Item 1 has prices 4 and 8 at A and 8 and 2 at B; item 2 has 1 at A, which must not count
        // toward item 1.
        addPrice(1, a, 4.0, 100);
        addPrice(1, a, 8.0, 200);
        addPrice(1, b, 8.0, 300);
        addPrice(1, b, 2.0, 400);
        addPrice(2, a, 1.0, 500);

        // The average is taken per item and shop: (4 + 8) / 2 = 6 at A, and a shop with no records
        // gives 0.
        assertEquals(6.0, DatabaseSetup.getAvgPrice(ctx, 1, a.id), 1e-6);
        assertEquals(0.0, DatabaseSetup.getAvgPrice(ctx, 1, 99), 0);
        assertEquals(2, DatabaseSetup.countHistory(ctx, 1, b.id));
        assertEquals(0, DatabaseSetup.countHistory(ctx, 3, a.id));

        // An older 8.0 at time 50 ties the maximum at A, so the tie rule asserted below decides
        // which record comes back.
        addPrice(1, a, 8.0, 50);
        HistoryData max = DatabaseSetup.getMaxPriceHistory(ctx, 1, a.id);
        assertEquals(8.0, max.price, 0);
        assertEquals(200, max.timestamp); // ties go to the newest record at that shop
        assertEquals("A", max.shop.description);
        HistoryData min = DatabaseSetup.getMinPriceHistory(ctx, 1, a.id);
        assertEquals(4.0, min.price, 0);
        assertEquals(100, min.timestamp);
        min = DatabaseSetup.getMinPriceHistory(ctx, 1, b.id);
        assertEquals(2.0, min.price, 0);
        assertEquals("B", min.shop.description);
        // No records for the item at that shop gives null rather than an empty record.
        assertNull(DatabaseSetup.getMaxPriceHistory(ctx, 3, a.id));
    }

    /**
     * Counts open SQLite connections by calling SQLiteDatabase's non-public static
     * getActiveDatabases through reflection.
     */
    private static int openDatabases() throws Exception {
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return ((List<?>) active.invoke(null)).size();
    }

    @Test
    public void lookupsAndDeletesCloseTheirConnections() throws Exception {
        DatabaseSetup.initDatabase(ctx);
        CategoryData cat = new CategoryData("Food");
        CategoryDao.insertCategory(ctx, cat);
        int before = openDatabases();
        // Each lookup, and a delete with a null category, runs three times, so any call that left
        // its connection open would raise the count.
        for (int i = 0; i < 3; i++) {
            DatabaseSetup.getAvgPrice(ctx, 1, 1);
            DatabaseSetup.countHistory(ctx, 1, 1);
            DatabaseSetup.getMaxPriceHistory(ctx, 1, 1);
            DatabaseSetup.getMinPriceHistory(ctx, 1, 1);
            CategoryDao.deleteCategoryIfUnused(ctx, null);
        }
        assertTrue(CategoryDao.deleteCategoryIfUnused(ctx, cat));
        // A count equal to the starting one shows that every call closed its database.
        assertEquals(before, openDatabases());
    }

    @Test
    public void checkSchemaAcceptsAppDatabaseAndRejectsOthers() {
        DatabaseSetup.initDatabase(ctx);
        // The database built by initDatabase passes the check.
        assertTrue(DatabaseSetup.checkSchema(ctx, DB));

        SQLiteDatabase other = new DbOpenHelper(ctx, "other.db", null, 1).getWritableDatabase();
        other.execSQL("CREATE TABLE history(id INTEGER, item_id int, price DOUBLE, shop_id int)");
        other.execSQL("CREATE TABLE item(id INTEGER, desc TEXT)");
        other.execSQL("CREATE TABLE shop(id INTEGER, desc TEXT)");
        other.close();
        assertFalse(DatabaseSetup.checkSchema(ctx, "other.db")); // history lacks datetime_ms
        assertFalse(DatabaseSetup.checkSchema(ctx, "empty.db")); // no tables at all
    }
}
