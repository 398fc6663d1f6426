/* Stand-in for the Play Billing library 1.x (not served / unusable here): only the members this app calls. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
