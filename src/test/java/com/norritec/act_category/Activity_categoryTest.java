/*
 * Drives the category screen's add, rename and delete dialogs against a freshly initialised
 * database, checking both the list and the stored rows. Each action ends by pressing OK on the
 * latest alert dialog and draining the main looper, so the database write and list refresh are
 * done before asserting. Deleting is refused with a message while an item still points at the
 * category.
 */
package com.norritec.act_category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.data.CategoryData;
import com.norritec.price_tracker.R;

import app.database.CategoryDao;
import app.database.DatabaseSetup;
import app.database.DbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Activity_categoryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DatabaseSetup.initDatabase(ctx);
    }

    private void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enterText(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        pressOk();
    }

    private String deleteFirstRow(Activity_category activity) {
        ListView lv = activity.findViewById(R.id.lv);
        // Calls the long-click listener directly for row 0 with a null view. The confirm dialog it
        // opens is accepted, and the returned text is the message of the dialog that follows.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        pressOk();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private ArrayList<CategoryData> stored() {
        // Reads straight from the table ordered by desc, whatever the list shows.
        return CategoryDao.loadCategories(ctx, "", "order by desc ASC", "", "");
    }

    @Test
    public void categoriesAddedRenamedAndDeleted() {
        Activity_category activity = Robolectric.buildActivity(Activity_category.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv);
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        enterText("Fruit");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Fruit", ((CategoryData) lv.getAdapter().getItem(0)).name);

        // Clicking a row opens the rename dialog for it; renaming keeps a single row.
        lv.performItemClick(null, 0, 0);
        enterText("Fruits");
        assertEquals(1, stored().size());
        assertEquals("Fruits", stored().get(0).name);

        assertEquals(ctx.getString(R.string.category_deleted), deleteFirstRow(activity));
        assertEquals(0, stored().size());
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void deleteRefusedWhileAnItemUsesTheCategory() {
        CategoryData fruit = new CategoryData("Fruit");
        CategoryDao.insertCategory(ctx, fruit);
        // A plain open helper inserts an item row linked by cat_id to the new category, without
        // going through the item table code.
        SQLiteDatabase db = new DbOpenHelper(ctx, "price_tracker.db", null, 1).getWritableDatabase();
        db.execSQL("insert into item(desc, cat_id) values('Apple', " + fruit.id + ")");
        db.close();

        Activity_category activity = Robolectric.buildActivity(Activity_category.class).setup().get();
        assertEquals(ctx.getString(R.string.category_delete_fail), deleteFirstRow(activity));
        assertEquals(1, stored().size());
    }
}
