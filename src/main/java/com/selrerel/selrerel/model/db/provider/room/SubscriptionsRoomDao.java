/*
 * Declares subscription data access: an insert returning a long id, Cursor loads filtered by user
 * and optionally current time, and a delete by user returning an int.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;

public interface SubscriptionsRoomDao {

    long insert(SubscriptionEntity subscriptionEntity);

    Cursor loadActiveSubscriptionsByUserAndDate(Long userId, Long currentTime);

    Cursor loadAllActiveSubscriptionsByUserAndDate(Long userId, Long currentTime);

    Cursor loadAllSubscriptions(long userId);

    Cursor loadAllSubscriptionsByUserId(Long userId);

    int deleteByUserId(Long userId);

}
