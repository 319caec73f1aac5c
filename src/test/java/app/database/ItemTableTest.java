/*
 * Tests item storage on a database that is set up afresh before each test with one category. The
 * tests cover saving, duplicate and empty names, reading with the category joined in, renaming,
 * lookup by name, the item count in the database info, and deletion. They also cover storing,
 * reloading and clearing a picture. saveItem returns -1 for a new row and sets item.id, but when
 * the name is taken it returns the existing id and leaves the object's id at -1, so callers must
 * check both values.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.norritec.data.CategoryData;
import com.norritec.data.ItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ItemTableTest {
    /**
     * File name of the database, passed to the calls that take it explicitly.
     */
    private static final String DB = "price_tracker.db";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private CategoryData cat;

    /**
     * Runs before each test, so each test starts with the tables and one Food category; cat holds
     * that category with the id set by insertCategory.
     */
    @Before
    public void setUp() {
        DatabaseSetup.initDatabase(ctx);
        BuildMarker.markBuild(ctx, null, DB);
        cat = new CategoryData("Food");
        CategoryDao.insertCategory(ctx, cat);
    }

    /**
     * Builds an unsaved item in the shared category with a note, so readItems can be checked for
     * both joined and plain columns.
     */
    private ItemData newItem(String name) {
        ItemData item = new ItemData();
        item.name = name;
        item.category = cat;
        item.note = "1L";
        return item;
    }

    @Test
    public void itemsSavedReadRenamedAndDeleted() {
        ItemData item = newItem("Milk");
        // A new item returns -1 yet gets a positive id, so the return value alone does not say
        // whether a row was written.
        assertEquals(-1, ItemTable.saveItem(ctx, item));
        assertTrue(item.id > 0);
        ItemData dup = newItem("Milk");
        assertEquals(item.id, ItemTable.saveItem(ctx, dup)); // duplicate name: existing id, no row
        assertEquals(-1, dup.id);
        // An empty name is rejected: -1 is returned and no id is assigned, so the list below still
        // holds only one item.
        ItemData empty = newItem("");
        assertEquals(-1, ItemTable.saveItem(ctx, empty));
        assertEquals(-1, empty.id);

        ArrayList<ItemData> list = ItemTable.readItems(ctx, "", "", "", "");
        assertEquals(1, list.size());
        assertEquals("Milk", list.get(0).name);
        assertEquals("Food", list.get(0).category.name);
        assertEquals(cat.id, list.get(0).category.id);
        assertEquals("1L", list.get(0).note);

        item.name = "Soy milk";
        item.note = "2L";
        // findItemIdByDesc then finds the new name and returns -1 for the old one, which shows the
        // row was renamed rather than copied.
        ItemTable.updateItemFields(ctx, item);
        list = ItemTable.readItems(ctx, "where item.id=" + item.id, "", "", "");
        assertEquals("Soy milk", list.get(0).name);
        assertEquals("2L", list.get(0).note);
        assertEquals(item.id, ItemTable.findItemIdByDesc(ctx, "Soy milk"));
        assertEquals(-1, ItemTable.findItemIdByDesc(ctx, "Milk"));
        // itemCount from loadDatabaseInfo follows the rows in the item table: 1 here and 0 after
        // the delete below.
        assertEquals(1, ItemTable.loadDatabaseInfo(ctx, DB).itemCount);

        assertTrue(ItemTable.deleteItem(ctx, item));
        assertEquals(0, ItemTable.readItems(ctx, "", "", "", "").size());
        assertEquals(0, ItemTable.loadDatabaseInfo(ctx, DB).itemCount);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemPictureStoredLoadedAndCleared() {
        ItemData item = newItem("Bread");
        ItemTable.saveItem(ctx, item);
        // With no picture set there is nothing to write, yet updateItem still returns true; it
        // reports false for the never-saved item further down.
        assertTrue(ItemTable.updateItem(ctx, item)); // no picture yet: nothing to write
        // A 4 by 3 red bitmap lets the reload check both sides and a pixel colour, which would
        // fail if width and height came back swapped.
        Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        item.picture = bmp;
        assertTrue(ItemTable.updateItem(ctx, item));
        assertFalse(ItemTable.updateItem(ctx, newItem("unsaved")));

        // A fresh object carrying only the id shows that loadItemImage finds the picture by item
        // id alone.
        ItemData loaded = new ItemData();
        loaded.id = item.id;
        ItemTable.loadItemImage(ctx, loaded);
        assertEquals(4, loaded.picture.getWidth());
        assertEquals(3, loaded.picture.getHeight());
        assertEquals(Color.RED, loaded.picture.getPixel(2, 1));

        // Clearing removes the picture only: loading again yields null, while the item row and its
        // name remain.
        ItemTable.clearItemImage(ctx, item);
        ItemData cleared = new ItemData();
        cleared.id = item.id;
        ItemTable.loadItemImage(ctx, cleared);
        assertNull(cleared.picture);
        assertEquals("Bread", ItemTable.readItems(ctx, "", "", "", "").get(0).name);
    }
}
