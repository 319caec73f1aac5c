/*
 * Robolectric tests of the shops list screen on a freshly initialised database. Shops are added
 * from the menu, renamed by clicking a row and deleted by long-clicking one. Each of these goes
 * through an AlertDialog confirmed with its positive button. Results are checked both in the
 * adapter and by reading the shop table directly. A shop referenced by a history row must survive
 * deletion, and back must finish the screen with RESULT_OK.
 */
package com.norritec.act_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.data.HistoryData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.R;

import app.database.DatabaseSetup;
import app.database.HistoryDao;
import app.database.ShopTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Activity_shop_mainTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from a freshly initialised database, so shop counts begin at zero.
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

    /**
     * The long-click listener is called directly with a null view. OK confirms the delete, and the
     * newest dialog after that holds the outcome message that is returned.
     */
    private String deleteFirstRow(Activity_shop_main activity) {
        ListView lv = activity.findViewById(R.id.lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        pressOk();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private ArrayList<ShopData> stored() {
        // Reads every stored shop ordered by its desc column ascending; the other arguments are
        // passed as empty strings.
        return ShopTable.readShops(ctx, "", "order by desc ASC ", "", "");
    }

    @Test
    public void shopsAddedRenamedAndDeletedWithQuotesReplaced() {
        Activity_shop_main activity = Robolectric.buildActivity(Activity_shop_main.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv);
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        enterText("ab\"c");
        assertEquals(1, lv.getAdapter().getCount());
        // A double quote in the entered name is stored as an underscore.
        assertEquals("ab_c", ((ShopData) lv.getAdapter().getItem(0)).description);

        lv.performItemClick(null, 0, 0);
        enterText("x\"y");
        // A rename updates the existing row rather than adding a second one.
        assertEquals(1, stored().size());
        assertEquals("x_y", stored().get(0).description);

        assertEquals(ctx.getString(R.string.PLACE_DELETED), deleteFirstRow(activity));
        assertEquals(0, stored().size());
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void deleteRefusedWhileHistoryUsesTheShop() {
        ShopData shop = new ShopData("Mart");
        ShopTable.saveShop(ctx, shop);
        HistoryData history = new HistoryData();
        // The history row is tied to the shop and uses item id 1, which is enough to make the shop
        // count as in use.
        history.itemId = 1;
        history.shop = shop;
        HistoryDao.insertHistory(ctx, history);

        Activity_shop_main activity = Robolectric.buildActivity(Activity_shop_main.class).setup().get();
        // The list holds only this shop, so row 0 is the one in use, and the delete must be
        // refused with the failure message.
        assertEquals(ctx.getString(R.string.PLACE_DELETE_FAIL), deleteFirstRow(activity));
        assertEquals(1, stored().size());
    }

    @Test
    public void backReturnsOk() {
        Activity_shop_main activity = Robolectric.buildActivity(Activity_shop_main.class).setup().get();
        // Only a key-down event is sent, and that alone finishes the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
