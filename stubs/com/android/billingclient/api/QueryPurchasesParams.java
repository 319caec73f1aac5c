/*
 * Stand-in for the Google Play Billing library, which no registry here serves. It has no store to
 * reach, so it answers unpaid: no products, no purchases unless a test's own call adds one, and a
 * purchase flow that buys nothing.
 */
package com.android.billingclient.api;

/** The product type whose purchases are queried. */
public class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * No check here; Play Billing's build throws when no product type is set.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
