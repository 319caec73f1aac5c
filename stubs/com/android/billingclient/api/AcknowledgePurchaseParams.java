/*
 * Stand-in for the Google Play Billing library, which no registry here serves. It has no store to
 * reach, so it answers unpaid: no products, no purchases unless a test's own call adds one, and a
 * purchase flow that buys nothing.
 */
package com.android.billingclient.api;

/** Names the purchase (by its token) to acknowledge. */
public class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing token is kept here, while Play Billing's builder throws
         * IllegalArgumentException when no token is set.
         */
        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
