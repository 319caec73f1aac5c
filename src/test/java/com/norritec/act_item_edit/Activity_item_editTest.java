/*
 * Robolectric tests that drive the item edit screen through its list rows and dialogs and then
 * check what the done menu hands back. Before each test, setUp initialises the database and stores
 * two categories. launch starts the screen on an unsaved-style item with "Add" false and "Index"
 * 4. The helpers click a row, confirm or type into the newest dialog, and press done to read the
 * result. The tests assume the rows run name, category, note, in that order.
 */
package com.norritec.act_item_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.act_category.Activity_category;
import com.norritec.data.CategoryData;
import com.norritec.data.ItemData;
import com.norritec.price_tracker.R;

import app.database.CategoryDao;
import app.database.DatabaseSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_item_editTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * These same objects are stored in setUp and later read for their id or renamed in the
     * database. Screens are launched with copies, so a rename reaches them only through the
     * database.
     */
    private final CategoryData food = new CategoryData("Food");
    private final CategoryData drink = new CategoryData("Drink");

    @Before
    public void setUp() {
        DatabaseSetup.initDatabase(ctx);
        CategoryDao.insertCategory(ctx, food);
        CategoryDao.insertCategory(ctx, drink);
    }

    /**
     * setup() runs the activity through create, start and resume. "Index" 4 and "Add" false are
     * the values the first test expects echoed in the result intent.
     */
    private ActivityController<Activity_item_edit> launch(String name, CategoryData category) {
        ItemData item = new ItemData();
        item.name = name;
        item.category = category;
        Intent intent = new Intent(ctx, Activity_item_edit.class)
                .putExtra("ItemData", item).putExtra("Add", false).putExtra("Index", 4);
        return Robolectric.buildActivity(Activity_item_edit.class, intent).setup();
    }

    private void clickRow(Activity activity, int row) {
        ListView lv = activity.findViewById(R.id.lv);
        // performItemClick needs a row view, so a fresh one is built from the adapter; the row
        // number serves as both position and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    private void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the dialog's click handler posted before the test
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enterText(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        pressOk();
    }

    /**
     * Done must both finish the screen and set RESULT_OK; the edited item is read back from the
     * "ItemData" parcelable extra.
     */
    private ItemData done(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("ItemData");
    }

    @Test
    public void nameCategoryAndNoteEditedAndReturnedByDone() {
        Activity_item_edit activity = launch("Milk", food.copy()).get();
        clickRow(activity, 0);
        enterText("Soy milk");
        clickRow(activity, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Drink, first by name
        pressOk();
        clickRow(activity, 2);
        enterText("1L");

        ItemData item = done(activity);
        assertEquals("Soy milk", item.name);
        assertEquals(drink.id, item.category.id);
        assertEquals("Drink", item.category.name);
        assertEquals("1L", item.note);
        Intent result = shadowOf(activity).getResultIntent();
        // The default of true means a false result proves the extra was really passed through.
        assertFalse(result.getBooleanExtra("Add", true));
        // The default of 0 means a 4 proves the launch index was carried into the result.
        assertEquals(4, result.getIntExtra("Index", 0));
    }

    /**
     * A refused done leaves the activity running and shows an alert whose message must equal the
     * given string resource.
     */
    private void assertRefused(Activity activity, int messageId) {
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertFalse(activity.isFinishing());
        assertEquals(ctx.getString(messageId),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void doneRefusesMissingCategoryAndEmptyName() {
        // A CategoryData built with no arguments counts as no category, even with a valid name.
        assertRefused(launch("Milk", new CategoryData()).get(), R.string.category_empty);
        assertRefused(launch("", food.copy()).get(), R.string.item_desc_empty);
    }

    @Test
    public void moreButtonOpensCategoriesAndRenameShowsOnReturn() {
        ActivityController<Activity_item_edit> controller = launch("Milk", food.copy());
        Activity_item_edit activity = controller.get();
        activity.findViewById(R.id.btn_more_category).performClick();
        assertEquals(Activity_category.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The stored category is renamed behind the screen's back while it holds its own copy.
        food.name = "Groceries";
        CategoryDao.updateCategory(ctx, food);
        // Only a pause and resume lies between the rename and done, so the new name shows that the
        // category is reloaded on resume.
        controller.pause().resume();
        assertEquals("Groceries", done(activity).category.name);
    }
}
