/*
 * Reads and writes subscription rows through the app's ContentResolver, and every operation
 * addresses a URI built by PromptContentProvider.getSubscriptionUri from a numeric code. The
 * synchronous methods query or modify directly and turn cursors into entities with
 * SubscriptionEntity.parseSubscriptions. The async variants do the same work on a new background
 * thread, then post the callback to the main-thread Handler, so onLoad runs on the main looper.
 * The only shared state is the resolver and that Handler, and the calls need no particular order.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.model.db.dao.SubscriptionDao;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;

import java.util.List;

public class SubscriptionContentProvider implements SubscriptionDao {

    private final ContentResolver mContentResolver;
    /**
     * Bound to the main looper, so results computed on worker threads reach callbacks on the UI
     * thread, whichever thread called the async method.
     */
    private final Handler mHandler;

    public SubscriptionContentProvider(Context context) {
        mContentResolver = context.getContentResolver();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public List<SubscriptionEntity> loadValidSubscriptions(String userId) {

        // The selection is null, so the user id reaches the provider only as the single selection
        // argument; the URI code alone tells this query apart from loadAllSubscriptions.
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getSubscriptionUri(33),
                null,
                null,
                new String[]{userId},
                null);

        return SubscriptionEntity.parseSubscriptions(cursor);
    }

    @Override
    public List<SubscriptionEntity> loadAllSubscriptions(String userId) {

        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getSubscriptionUri(35),
                null,
                null,
                new String[]{userId},
                null);

        return SubscriptionEntity.parseSubscriptions(cursor);
    }

    @Override
    public void replaceSubscriptions(List<SubscriptionEntity> subscriptionEntities) {

        // Null and empty lists return before anything is built, so bulkInsert is never called with
        // zero values.
        if (subscriptionEntities == null || subscriptionEntities.isEmpty()) {
            return;
        }

        ContentValues[] values = new ContentValues[subscriptionEntities.size()];
        for (int i = 0; i < subscriptionEntities.size(); i++) {
            values[i] = SubscriptionEntity.toContentValues(subscriptionEntities.get(i));
        }

        // One bulkInsert call carries all rows, in list order; this method issues no delete of its
        // own.
        mContentResolver.bulkInsert(PromptContentProvider.getSubscriptionUri(
                34),
                values);
    }

    @Override
    public void removeByUserId(String userId) {

        // String.valueOf on a null userId yields the text "null", so a null id is sent as that
        // four-letter string rather than as SQL NULL.
        mContentResolver.delete(PromptContentProvider.getSubscriptionUri(
                32),
                null,
                new String[]{String.valueOf(userId)});
    }

    @Override
    public void removeByUserIdAsync(String userId) {

        // No callback or result reaches the caller, and each call starts a fresh thread for the
        // delete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mContentResolver.delete(PromptContentProvider.getSubscriptionUri(
                        32),
                        null,
                        new String[]{String.valueOf(userId)});
            }
        }).start();
    }

    @Override
    public void loadValidSubscriptionsAsync(String userId, LoadAsyncContentProvider<List<SubscriptionEntity>> callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<SubscriptionEntity> subscriptionsEntity = loadValidSubscriptions(userId);

                // The list is built off the main thread, then handed to the callback through the
                // main-looper Handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(subscriptionsEntity);
                    }
                });
            }
        }).start();
    }

    @Override
    public void loadAllValidSubscriptionsAsync(String userId, final LoadAsyncContentProvider<List<SubscriptionEntity>> callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Queries its own URI code instead of calling loadValidSubscriptions, so its row
                // set depends on that code, not on the synchronous method.
                Cursor cursor = mContentResolver.query(
                        PromptContentProvider.getSubscriptionUri(36),
                        null,
                        null,
                        new String[]{userId},
                        null);

                final List<SubscriptionEntity> subscriptionsEntity = SubscriptionEntity.parseSubscriptions(cursor);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(subscriptionsEntity);
                    }
                });
            }
        }).start();
    }

    @Override
    public void loadAllSubscriptionsSync(String userId, final LoadAsyncContentProvider<List<SubscriptionEntity>> callback) {

        // Runs loadAllSubscriptions on a new thread and delivers the result on the main thread, in
        // the same way as loadValidSubscriptionsAsync.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SubscriptionEntity> subscriptionsEntity = loadAllSubscriptions(userId);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(subscriptionsEntity);
                    }
                });
            }
        }).start();
    }
}
