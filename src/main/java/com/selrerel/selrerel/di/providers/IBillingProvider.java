/*
 * Wraps a billing backend behind a connect, query and purchase contract. Every operation reports
 * its result through a nested callback interface rather than a return value. connect() takes an
 * IConnectionCallback, and isConnected() lets callers check state before loading or buying.
 * History and active subscriptions, purchases, restores and trial checks each use their own
 * callback type.
 */
package com.selrerel.selrerel.di.providers;

import android.app.Activity;

import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider.GoogleSubscription;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;

import java.util.List;

public interface IBillingProvider {

    void disconnect();

    void connect(IConnectionCallback connectionCallback);

    boolean isConnected();

    void loadHistorySubscriptions(ISubscriptionsHistoryCallback callback);

    void loadActiveAndHistorySubscriptions(IHistoryAndActiveSubscriptionsCallback callback);

    /**
     * This overload also takes the currently active GoogleSubscription, which the other overload
     * leaves out.
     */
    void buySubscription(SubscriptionType type, GoogleSubscription activeSubscription, ISubscriptionCallback callback,Activity activity);

    void buySubscription(SubscriptionType type, ISubscriptionCallback callback,Activity activity);

    void restoreSubscription(ISubscriptionCallback callback);

    void checkSubscriptionTrial(String userId, ICheckTrialCallback callback);

    /**
     * onConnected and onError are the two possible outcomes of a connect() attempt.
     */
    interface IConnectionCallback {
        void onConnected();

        void onError();
    }

    interface ISubscriptionsHistoryCallback {
        void onResult(List<GoogleSubscription> historySubscriptions);
    }

    interface IHistoryAndActiveSubscriptionsCallback {
        void onResult(List<GoogleSubscription> activeSubscriptions,
                      List<GoogleSubscription> historySubscriptions);
    }

    /**
     * A purchase or restore ends in one of four outcomes: subscribed with the resulting
     * subscription, error, expired, or cancelled.
     */
    interface ISubscriptionCallback {
        void onSubscribed(GoogleSubscription subscription);

        void onError();

        void onExpired();

        void onCancelled();

    }

    interface ICheckTrialCallback {
        void onResult(boolean isAvailable);
    }
}
