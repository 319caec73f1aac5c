/*
 * Stand-in for the Google Play Billing library, which no registry here serves. It has no store to
 * reach, so it answers unpaid: no products and no purchases unless a test's own call adds them, and a
 * purchase flow that buys nothing.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The connection to the store: products, purchases, purchase flow, acknowledgement. */
public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    /** This machine's store: product prices and purchases, empty until a caller adds to them. */
    private static final Map<String, String> storePrices = new LinkedHashMap<String, String>();
    private static final List<Purchase> storePurchases = new ArrayList<Purchase>();

    /**
     * addProduct, addPurchase and clearStore are not part of Play Billing; the store is static, so
     * every client shares it until clearStore is called.
     */
    public static void addProduct(String productId, String formattedPrice) {
        storePrices.put(productId, formattedPrice);
    }

    public static void addPurchase(Purchase purchase) {
        storePurchases.add(purchase);
    }

    public static void clearStore() {
        storePrices.clear();
        storePurchases.clear();
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play Billing's client uses it to bind to the store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Sets the connection up; the stand-in has nothing to reach, so it is ready at once. */
    public void startConnection(BillingClientStateListener stateListener) {
        // The listener is told at once, on the caller's thread, while Play Billing answers only
        // after binding.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /** The details of the queried products that the store lists. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        ArrayList<ProductDetails> found = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (storePrices.containsKey(product.productId)) {
                found.add(new ProductDetails(product.productId, storePrices.get(product.productId)));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /** The purchases the store holds. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // The query's product type is ignored here, so every stored purchase comes back.
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>(storePurchases));
    }

    /** Acknowledges the purchase named by a token; a missing token is refused. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean hasToken = params.purchaseToken != null && params.purchaseToken.length() != 0;
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(hasToken ? BillingResponseCode.OK : BillingResponseCode.DEVELOPER_ERROR));
    }

    /** A purchase flow that buys nothing: no product can be bought here. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /** Builds a client. */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The response codes of billing calls. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
    }

    /** The product types. */
    public static final class ProductType {
        public static final String INAPP = "inapp";
    }
}
