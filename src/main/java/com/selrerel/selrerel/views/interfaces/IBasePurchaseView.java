/*
 * Purchase flow shared by subscription screens. The subscription button can be turned off and on
 * around a purchase, which itself goes through buySubscription with a billing callback.
 * setupSubscription then reflects the result through three flags. Errors for billing and restore
 * are reported separately.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.ups.mvp.views.IView;

public interface IBasePurchaseView extends IView {
    void disableSubscriptionButton();

    void enableSubscriptionButton();

    /**
     * The callback type comes from IBillingProvider, while the chosen plan is a
     * GoogleBillingProvider.GoogleSubscription, which ties this contract to that provider's
     * subscription type.
     */
    void buySubscription(IBillingProvider.ISubscriptionCallback callback, SubscriptionType type, GoogleBillingProvider.GoogleSubscription chosenSubscription);

    void finishedApplySub();

    void finishActivity();

    void setupSubscription(boolean hasSubscribed, boolean isPro, boolean isLegacy);

    void showLoginScreen();

    void showBillingError();

    void showRestoreError();

    void requestFileSynchronization();
}
