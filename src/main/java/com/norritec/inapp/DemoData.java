/*
 * Joins unlock-product rows with Play Billing results. getProductList turns the rows into a
 * product-details query, updatePrices copies formatted prices from the answer back onto the rows,
 * updatePurchases sets each row's bought flag from the purchase list, and findProductDetails picks
 * one product out of the answer. Every helper takes raw lists and casts each element, so the lists
 * must hold DemoData, ProductDetails or Purchase objects. The helpers change the rows' IAPData in
 * place rather than returning new rows.
 */
package com.norritec.inapp;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/** One row of the unlock products list, and the helpers that join the rows with the billing answers. */
public class DemoData {
    public IAPData iapData;
    public String title;
    public boolean showList;
    public boolean isInapp;

    /** The one-time products to query, one for each row with a SKU. */
    public static List<QueryProductDetailsParams.Product> getProductList(List demoList) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (int i = 0; i < demoList.size(); i++) {
            DemoData d = (DemoData) demoList.get(i);
            // Rows with no product, or with an empty SKU, are left out of the query, so a list of
            // only such rows yields an empty product list.
            if (d.iapData == null || d.iapData.sku.length() == 0) continue;
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(d.iapData.sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        return products;
    }

    /** Puts each product's price on the row with its SKU. */
    public static void updatePrices(List skuDetails, List demoList) {
        // Each product is matched against every row, so two rows with the same SKU both get the
        // price; a row with no matching product keeps its earlier price, which is empty by
        // default.
        for (int i = 0; i < skuDetails.size(); i++) {
            ProductDetails details = (ProductDetails) skuDetails.get(i);
            for (int j = 0; j < demoList.size(); j++) {
                DemoData d = (DemoData) demoList.get(j);
                if (d.iapData != null && d.iapData.sku.equals(details.getProductId())) {
                    d.iapData.price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
        }
    }

    /** Marks each row bought when a purchased purchase holds its SKU, and not bought otherwise. */
    public static void updatePurchases(List demoList, List purchases) {
        for (int i = 0; i < demoList.size(); i++) {
            DemoData d = (DemoData) demoList.get(i);
            if (d.iapData == null) continue;
            boolean bought = false;
            // A null purchase list counts as no purchases and leaves every product row marked not
            // bought; pending purchases never count.
            for (int j = 0; purchases != null && j < purchases.size(); j++) {
                Purchase p = (Purchase) purchases.get(j);
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && p.getProducts().contains(d.iapData.sku)) {
                    bought = true;
                }
            }
            // Set on every pass, so a purchase that is no longer in the list clears the flag.
            d.iapData.buy = bought;
        }
    }

    /** The details of the product with this SKU, or null when the list has none. */
    public static ProductDetails findProductDetails(String sku, List skuDetailsList) {
        // Returns the first match in list order.
        for (int i = 0; i < skuDetailsList.size(); i++) {
            ProductDetails details = (ProductDetails) skuDetailsList.get(i);
            if (details.getProductId().equals(sku)) {
                return details;
            }
        }
        return null;
    }
}
