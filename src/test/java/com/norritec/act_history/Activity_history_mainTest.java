/*
 * Walks one item's price history screen through adding, correcting, cancelling and deleting a
 * record. A second item's record in the same table shows that the screen only lists and touches
 * its own item's rows. Each edit is two dialogs in order: a shop chooser, then a price field.
 * dialog() drains the main looper first, so the newest dialog is the one asserted on. stored
 * rereads the table in id order and filters by item, so results come from the database, not the
 * list.
 */
package com.norritec.act_history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.data.HistoryData;
import com.norritec.data.ItemData;
import com.norritec.data.ShopData;
import com.norritec.price_tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.database.DatabaseSetup;
import app.database.HistoryDao;
import app.database.ItemTable;
import app.database.ShopTable;
import app.database.TableUtils;

@RunWith(RobolectricTestRunner.class)
public class Activity_history_mainTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Drains the looper before reading, so a dialog shown by a posted task is already there.
     */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void enterPrice(String price) {
        AlertDialog d = dialog();
        EditText input = (EditText) shadowOf(d).getView();
        input.setText(price);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ArrayList<HistoryData> stored(ItemData item) {
        ArrayList<HistoryData> mine = new ArrayList<>();
        for (HistoryData h : HistoryDao.loadHistory(ctx, "", "", "order by history.id", ""))
            if (h.itemId == item.id) mine.add(h);
        return mine;
    }

    @Test
    public void recordCorrectAndDeleteAPrice() {
        DatabaseSetup.initDatabase(ctx);
        // Makes sure the item table has a note column before the items are saved.
        TableUtils.addColumnIfMissing(ctx, "item", "note", "TEXT default '' ");
        ItemData item = new ItemData(), other = new ItemData();
        item.name = "Rice";
        other.name = "Tea";
        ItemTable.saveItem(ctx, item);
        ItemTable.saveItem(ctx, other);
        ShopData a = new ShopData("Alpha"), b = new ShopData("Beta");
        ShopTable.saveShop(ctx, a);
        ShopTable.saveShop(ctx, b);
        HistoryData foreign = new HistoryData();
        foreign.itemId = other.id;
        foreign.shop = a;
        HistoryDao.insertHistory(ctx, foreign);

        Activity_history_main act = Robolectric.buildActivity(Activity_history_main.class,
                new Intent(ctx, Activity_history_main.class).putExtra("item", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = act.findViewById(R.id.lv);
        assertEquals(0, list.getAdapter().getCount());      // the other item's record is not listed

        // record: pick the shop, then type the price
        act.findViewById(R.id.btn_add).performClick();
        // Shop position 1 is Beta, so the new record points at b.
        shadowOf(dialog()).clickOnItem(1);
        enterPrice("12.5");
        ArrayList<HistoryData> saved = stored(item);
        assertEquals(1, saved.size());
        assertEquals(12.5, saved.get(0).price, 1e-9);
        assertEquals(b.id, saved.get(0).shop.id);
        // The list row matches the record's getRowText called with 1.
        assertEquals(saved.get(0).getRowText(ctx, 1), list.getAdapter().getItem(0));

        // correct: shop and price of the tapped row
        shadowOf(list).performItemClick(0);
        shadowOf(dialog()).clickOnItem(0);
        // The price field opens filled with the record's current price.
        assertEquals("12.5", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        enterPrice("13.26");
        saved = stored(item);
        assertEquals(1, saved.size());
        assertEquals(13.26, saved.get(0).price, 1e-9);
        assertEquals(a.id, saved.get(0).shop.id);
        // The row ends with the shop name, then the price rounded to one decimal: 13.26 is shown
        // as 13.3.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("Alpha\n13.3"));

        // a cancelled correction leaves the record as it was
        shadowOf(list).performItemClick(0);
        shadowOf(dialog()).clickOnItem(1);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(list).performItemClick(0);
        // Reopening shows Alpha still checked, so the cancelled choice of Beta was not kept in the
        // dialog either.
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
        assertEquals(a.id, stored(item).get(0).shop.id);

        // correcting only the shop keeps the stored price, not the rounded one shown
        shadowOf(dialog()).clickOnItem(1);
        // Positive is pressed on the price dialog as it opened, so the stored 13.26 must survive
        // even though the row shows 13.3.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        saved = stored(item);
        assertEquals(13.26, saved.get(0).price, 1e-9);
        assertEquals(b.id, saved.get(0).shop.id);

        // delete: long press, then confirm
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the tapped record is deleted; the other item's record is still stored.
        assertEquals(0, stored(item).size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, stored(other).size());
    }
}
