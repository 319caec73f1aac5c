/*
 * Merges owned SKUs into the caller's list and writes the whole list to the "purchases"
 * preferences as a string set.
 */
package store;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.List;

/** Keeps the SKUs of the user's purchases in the app's preferences, so they can be read without billing. */
public class PurchaseStore {
    static final String PREFS_NAME = "purchases";
    static final String KEY_SKUS = "owned_skus";

    /** Adds the SKUs of the purchased purchases to skus and saves that list. */
    public static void update(Context app, List skus, List purchases) {
        for (int i = 0; purchases != null && i < purchases.size(); i++) {
            Purchase p = (Purchase) purchases.get(i);
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String sku : p.getProducts()) {
                // Only adds and never removes, so a SKU stays saved after its purchase leaves the
                // list; the contains check keeps duplicates out.
                if (!skus.contains(sku)) skus.add(sku);
            }
        }
        // Saved as a set, so the order is lost, and apply writes in the background; a null
        // purchase list still saves the current skus.
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_SKUS, new HashSet<String>(skus)).apply();
    }
}
