/* Stand-in for the Play Billing library 1.x (not served / unusable here): only the members this app calls. */
package com.android.billingclient.api;

public class BillingFlowParams {

    public interface ProrationMode {
        int UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY = 0;
        int IMMEDIATE_WITH_TIME_PRORATION = 1;
        int IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2;
        int DEFERRED = 4;
    }

    final SkuDetails skuDetails;
    /**
     * Stored only: the stub client never reads oldSku or prorationMode, which the real library
     * uses to replace an existing subscription.
     */
    final String oldSku;
    final int prorationMode;

    private BillingFlowParams(SkuDetails skuDetails, String oldSku, int prorationMode) {
        this.skuDetails = skuDetails;
        this.oldSku = oldSku;
        this.prorationMode = prorationMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String oldSku;
        private int prorationMode = ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku) {
            this.oldSku = oldSku;
            return this;
        }

        public Builder setReplaceSkusProrationMode(int prorationMode) {
            this.prorationMode = prorationMode;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, oldSku, prorationMode);
        }
    }
}
