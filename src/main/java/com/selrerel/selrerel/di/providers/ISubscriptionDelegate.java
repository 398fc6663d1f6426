/*
 * Coordinates subscription state with a billing provider that is set from outside and can be
 * disconnected. Callers register pop-up and finished-update callbacks. Active-purchase responses
 * are turned into SubscriptionEntity records for a user, either synchronously or through a
 * local-update callback. A token and email can also be used to refresh subscription status.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.di.providers.impl.SubscriptionDelegate;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.views.interfaces.IFinishedUpdateSubCallback;
import com.selrerel.selrerel.views.interfaces.ISubscriptionPopupCallback;

import java.util.List;

public interface ISubscriptionDelegate {

    void disconnectBilling();

    void setBilling(IBillingProvider billing);

    void setSubscriptionPopupCallback(ISubscriptionPopupCallback callback);

    /**
     * The synchronous form, which returns the updated entities, while updateSubscriptionsAsync
     * reports through its callback.
     */
    List<SubscriptionEntity> updateSubscriptions(List<ActivePurchaseResponse> response, String userId);


    void setFinishedUpdateCallback(IFinishedUpdateSubCallback callback);

    void updateTokenAndStatusSubscriptions(String token, String email);

    void updateSubscriptionsAsync(List<ActivePurchaseResponse> response, String userId, SubscriptionDelegate.ISubscriptionLocalUpdate callback);
}
