/*
 * Returns a new, empty, untyped list on each call.
 */
package store;

import java.util.ArrayList;

/** Makes the list that PurchaseStore.update fills with the SKUs the user owns. */
public class PurchaseList {
    public static ArrayList create() {
        return new ArrayList();
    }
}
