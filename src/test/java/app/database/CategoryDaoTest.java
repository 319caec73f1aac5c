/*
 * Runs the category data-access calls against the app database under Robolectric. It covers
 * inserting, the duplicate-name and empty-name cases, renaming with the taken-name check, and
 * lookups by id and by name. It also checks that only categories with no items can be deleted.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norritec.data.CategoryData;
import com.norritec.data.ItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryDaoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesAddedRenamedAndDeletedUnlessUsed() {
        DatabaseSetup.initDatabase(ctx);
        // The build is marked before any category work, as UpgradeDbTask does.
        BuildMarker.markBuild(ctx, null, "price_tracker.db");
        CategoryData food = new CategoryData("Food");
        // A new insert returns -1 and sets the id on the object passed in, while inserting an
        // existing name returns that category's id.
        assertEquals(-1, CategoryDao.insertCategory(ctx, food));
        assertTrue(food.id > 0);
        assertEquals(food.id, CategoryDao.insertCategory(ctx, new CategoryData("Food")));
        // An empty name is refused, and the count of three below shows it was not stored.
        assertEquals(-1, CategoryDao.insertCategory(ctx, new CategoryData("")));
        CategoryDao.insertCategories(ctx, new ArrayList<>(Arrays.asList(
                new CategoryData("Drinks"), new CategoryData("Toys"))));
        assertEquals(3, CategoryDao.loadCategories(ctx, "", "", "", "").size());

        // The where clause is passed as raw SQL, and the name column is desc.
        CategoryData drinks = CategoryDao.loadCategories(ctx, "where desc='Drinks'", "", "", "").get(0);
        drinks.name = "Food";
        CategoryDao.updateCategory(ctx, drinks); // refused: name taken
        assertEquals("Drinks", CategoryDao.getCategoryDesc(ctx, drinks.id));
        drinks.name = "Beverages";
        CategoryDao.updateCategory(ctx, drinks);
        assertEquals("Beverages", CategoryDao.getCategoryDesc(ctx, drinks.id));
        assertEquals(drinks.id, CategoryDao.getCategoryIdByDesc(ctx, "Beverages"));
        // An unknown id gives an empty string, not null.
        assertEquals("", CategoryDao.getCategoryDesc(ctx, 999));

        ItemData item = new ItemData();
        item.name = "Milk";
        item.category = food;
        ItemTable.saveItem(ctx, item);
        // Food is used by the saved item, so it stays; Beverages has no items and goes, which
        // leaves Food and Toys in name order.
        assertFalse(CategoryDao.deleteCategoryIfUnused(ctx, food));
        assertTrue(CategoryDao.deleteCategoryIfUnused(ctx, drinks));
        ArrayList<CategoryData> left = CategoryDao.loadCategories(ctx, "", "", "order by desc", "");
        assertEquals(2, left.size());
        assertEquals("Food", left.get(0).name);
        assertEquals("Toys", left.get(1).name);
    }
}
