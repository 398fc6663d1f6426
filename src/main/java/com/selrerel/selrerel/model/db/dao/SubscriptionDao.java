/*
 * Declares storage of subscriptions keyed by user id: removal, loads of all subscriptions or only
 * valid ones, and a bulk replace. Most reads come in two forms, one returning the list and one
 * passing it to a LoadAsyncContentProvider callback. loadAllSubscriptionsSync also takes a
 * callback rather than returning a list.
 */
package com.selrerel.selrerel.model.db.dao;

import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;

import java.util.List;

public interface SubscriptionDao {

    void removeByUserId(String userId);

    void removeByUserIdAsync(String userId);

    List<SubscriptionEntity> loadValidSubscriptions(String userId);

    void loadValidSubscriptionsAsync(String userId,LoadAsyncContentProvider<List<SubscriptionEntity>> completionHandler);


    void loadAllSubscriptionsSync(String userId, LoadAsyncContentProvider<List<SubscriptionEntity>> completionHandler);


    List<SubscriptionEntity> loadAllSubscriptions(String userId);

    void loadAllValidSubscriptionsAsync(String userId, LoadAsyncContentProvider<List<SubscriptionEntity>> completionHandler);


    void replaceSubscriptions(List<SubscriptionEntity> subscriptions);
}
