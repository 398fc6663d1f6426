/*
 * Read-only Gson target for a subscription status reply. Both flags come from the keys
 * HasValidSubscription and HasReceipt and stay false when a key is absent.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class SubscriptionStatusResponse {

    @SerializedName("HasValidSubscription")
    private boolean hasValidSubscription;

    @SerializedName("HasReceipt")
    private boolean hasReceipt;

    public boolean isHasValidSubscription() {
        return hasValidSubscription;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }
}
