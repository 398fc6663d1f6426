/*
 * Billing provider that always reports itself connected and calls onConnected immediately. Every
 * other operation does nothing and never calls its callback, so no purchase, history, trial or
 * restore result ever arrives.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.app.Activity;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;

public class TestBillingProvider implements IBillingProvider {

    private IPreferences preferences;

    private boolean runExpiredFlow;

    public TestBillingProvider(IPreferences preferences) {

        this.preferences = preferences;

        this.runExpiredFlow = false;
    }

    /**
     * onConnected runs synchronously on the caller's thread, before connect returns.
     */
    @Override
    public void connect(IBillingProvider.IConnectionCallback callback) {
        callback.onConnected();
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void disconnect() {}

    /**
     * This callback and those of the methods below are never invoked, so a caller waiting on them
     * gets no answer.
     */
    @Override
    public void loadHistorySubscriptions(IBillingProvider.ISubscriptionsHistoryCallback callback) {
    }

    @Override
    public void loadActiveAndHistorySubscriptions(IBillingProvider.IHistoryAndActiveSubscriptionsCallback callback) {

    }


    @Override
    public void checkSubscriptionTrial(String sku, IBillingProvider.ICheckTrialCallback callback) {

    }

    @Override
    public void buySubscription(SubscriptionType type, IBillingProvider.ISubscriptionCallback callback, Activity activity) { }

    @Override
    public void buySubscription(SubscriptionType type, GoogleBillingProvider.GoogleSubscription googleSubscription, IBillingProvider.ISubscriptionCallback callback, Activity activity) { }

    @Override
    public void restoreSubscription(IBillingProvider.ISubscriptionCallback callback) {

    }
}
