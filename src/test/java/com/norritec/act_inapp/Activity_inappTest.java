/*
 * Tests the in-app purchase screen against BillingClient's store, which setUp fills with two
 * products and tearDown clears so products and purchases do not leak between tests. Each step
 * idles the main looper for 600 ms of clock time, so billing callbacks and delayed tasks run
 * before the list is read. Row 0 is the item-count unlock and row 1 the history unlock. The second
 * line of a row shows either the store price or a thanks text once bought.
 */
package com.norritec.act_inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity_inappTest {
    private Myapp app;
    private String[] skus;

    @Before
    public void setUp() {
        app = (Myapp) RuntimeEnvironment.getApplication();
        // Uses the app's own product ids, so the products the screen asks for are the ones
        // registered.
        skus = app.getProductSkus();
        BillingClient.addProduct(skus[0], "$1.99");
        BillingClient.addProduct(skus[1], "$2.99");
    }

    @After
    public void tearDown() {
        BillingClient.clearStore();
    }

    private Activity_inapp launch() {
        Activity_inapp a = Robolectric.buildActivity(Activity_inapp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a;
    }

    private static String line(Activity_inapp a, int row, int textId) {
        // Asks the adapter for a fresh row view rather than a child of the list, then reads one
        // text view from it.
        View view = a.adapter.getView(row, null, a.listView);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    @Test
    public void listsEachProductWithTheStorePrice() {
        Activity_inapp a = launch();
        assertEquals(2, a.listView.getAdapter().getCount());
        assertEquals(a.getString(R.string.unlock_item_count), line(a, 0, android.R.id.text1));
        assertEquals("$1.99", line(a, 0, android.R.id.text2));
        assertEquals(a.getString(R.string.unlock_history_count), line(a, 1, android.R.id.text1));
        assertEquals("$2.99", line(a, 1, android.R.id.text2));
    }

    @Test
    public void aBuyThatTheStoreRefusesLeavesTheProductUnpaid() {
        Activity_inapp a = launch();
        a.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No purchase was prepared, so the buy ends with no dialog, the price still shown and
        // nothing unlocked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("$1.99", line(a, 0, android.R.id.text2));
        assertFalse(app.isItemUnlocked());
    }

    @Test
    public void restoreMenuMarksTheStoresPurchaseBoughtAndUnlocks() throws Exception {
        Activity_inapp a = launch();
        assertFalse(app.isHistoryUnlocked());
        // An acknowledged purchase of the second product, the history unlock, is placed in the
        // store before restore runs; its signature is empty.
        BillingClient.addPurchase(new Purchase(new JSONObject().put("productId", skus[1])
                .put("purchaseToken", "token").put("acknowledged", true).toString(), ""));
        shadowOf(a).clickMenuItem(R.id.menu_restore);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(a.getString(R.string.thanks_for_buying), line(a, 1, android.R.id.text2));
        assertEquals("$1.99", line(a, 0, android.R.id.text2));
        assertTrue(app.isHistoryUnlocked());
        // Only the bought product unlocks: row 0 keeps its price and the item unlock stays off.
        assertFalse(app.isItemUnlocked());
    }

    @Test
    public void buyAndRestoreWithoutInternetShowTheMessage() {
        Activity_inapp a = launch();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one, so the screen's connectivity
        // check fails.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        a.listView.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.No_internet), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        shadowOf(a).clickMenuItem(R.id.menu_restore);
        // A new dialog, not the dismissed one, shows the same no-internet message for restore.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(a.getString(R.string.No_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
