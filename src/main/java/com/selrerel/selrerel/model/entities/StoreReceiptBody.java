/*
 * Gson body with a receipt string and a subscription id under the keys ReceiptString and
 * SubscriptionId; the constructor takes the receipt first.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class StoreReceiptBody {
    @SerializedName("SubscriptionId")
    private String subscriptionId;
    @SerializedName("ReceiptString")
    private String receiptString;

    public StoreReceiptBody(String receiptString, String subscriptionId) {
        this.receiptString = receiptString;
        this.subscriptionId = subscriptionId;
    }
}
