/*
 * Stand-in for the Google Play Billing library, which no registry here serves. It has no store to
 * reach, so it answers unpaid: no products, no purchases unless a test's own call adds one, and a
 * purchase flow that buys nothing.
 */
package com.android.billingclient.api;

import java.util.List;

/** The products whose details (prices) are queried. */
public class QueryProductDetailsParams {
    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static class Builder {
        private List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        /**
         * No check here; Play Billing's build throws IllegalArgumentException for a missing or
         * empty product list.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    /** One product to query: its id and type. */
    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds a product. */
        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Null ids and types are accepted here; Play Billing's builder throws when either is
             * unset.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
