/* Stand-in for the Play Billing library 1.x (not served / unusable here): only the members this app calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
