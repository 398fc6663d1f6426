/*
 * Subscription entry contract with three outcomes: ask the user to log in, report a subscription
 * bought on another account with that email, or open the purchase screen.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.ups.mvp.views.IView;

import java.util.List;

public interface IMainSubscriptionView extends IView {
    void showPopupUserShouldLogin();

    void openSubsBoughtOtherAccount(String authEmail);

    /**
     * The purchase screen gets all its state in one call: three running-state flags, whether a
     * Google subscription exists, the offered plans, the stored subscription entities and the
     * preselected plan.
     */
    void openBuySubscriptionsScreen(boolean isSilentModeRunning, boolean isSpeechRecognizerNeedToRelease, boolean isServiceSpeechRecRunning, boolean hasGoogleSub, List<GoogleBillingProvider.GoogleSubscription> googleSubscriptions, List<SubscriptionEntity> feature, GoogleBillingProvider.GoogleSubscription chosenSubscription);
}
