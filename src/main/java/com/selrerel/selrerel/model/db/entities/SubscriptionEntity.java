/*
 * Holds one subscription row and converts it between an Android Cursor, ContentValues and the
 * object itself, using the column-name constants for every key. parseSubscription and
 * parseSubscriptions share readCursor to decode rows, and both close the cursor they are given.
 * fromContentValues and toContentValues mirror each other over the same six keys. The level field
 * is either stored directly or recomputed in setProductId from the subscription type named by
 * productAlias, so the alias must be set first for that recomputation to see it.
 */
package com.selrerel.selrerel.model.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrerel.selrerel.model.api.ABaseSubscriptionModel;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionEntity extends ABaseSubscriptionModel {

    /**
     * These names match the table Migration8to9 creates; that migration uses the three public keys
     * and repeats the private ones as literals.
     */
    public static final String TABLE_NAME = "SubscriptionEntity";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_ALIAS = "product_alias";
    public static final String PRODUCT_ID = "product_id";
    private static final String IS_TRIAL = "is_trial";
    private static final String EXPIRED_DATE = "expired_date";
    private static final String LEVEL = "level";

    /**
     * These defaults remain when fromContentValues finds a key absent; readCursor overwrites every
     * field.
     */
    private Long userId = 0L;
    private String productAlias = "";
    private String productId = "";
    private Boolean isTrial = false;
    private Long expiredDate = 0L;
    private Integer level = 0;

    public SubscriptionEntity() {
    }


    public Boolean getTrial() {
        return isTrial;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }

    public void setExpiredDate(Long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setProductAlias(String productAlias) {
        this.productAlias = productAlias;
    }

    public void setProductId(String productId) {
        this.productId = productId;
        // Level comes from productAlias, not from the id just set: an empty productId gives
        // Integer.MIN_VALUE, otherwise the alias's type level. setProductAlias must therefore be
        // called before this for level to reflect the new alias.
        level = getLevelOfSubscription();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getExpiredDate() {
        return expiredDate;
    }

    public Long getUserId() {
        return userId;
    }

    public String getProductAlias() {
        return productAlias;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Reads only the first row and returns null for a null cursor or one with no rows. The cursor
     * is closed here, so callers must not use it afterwards.
     */
    public static SubscriptionEntity parseSubscription(Cursor cursor) {
        SubscriptionEntity subscription = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                subscription = readCursor(cursor);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return subscription;
    }

    /**
     * Returns null only for a null cursor, an empty list when there are no rows, and otherwise one
     * entity per row in cursor order; the cursor is closed before returning.
     */
    public static List<SubscriptionEntity> parseSubscriptions(Cursor cursor) {
        List<SubscriptionEntity> subscriptions = null;
        if (cursor != null) {
            if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
                subscriptions = new ArrayList<>(0);
            } else {
                subscriptions = new ArrayList<>(cursor.getCount());
                // moveToFirst has already positioned the cursor, so the do-while reads the first
                // row before advancing.
                do {
                    SubscriptionEntity subscription = readCursor(cursor);
                    subscriptions.add(subscription);
                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return subscriptions;
    }

    /**
     * Copies only the keys present, so a missing key keeps its constructor default (0, empty
     * string or false). Level is taken as stored and is not recomputed from the alias, unlike in
     * setProductId.
     */
    public static SubscriptionEntity fromContentValues(ContentValues contentValues) {
        final SubscriptionEntity subscription = new SubscriptionEntity();
        if (contentValues.containsKey(USER_ID)) {
            subscription.userId = contentValues.getAsLong(USER_ID);
        }

        if (contentValues.containsKey(PRODUCT_ALIAS)) {
            subscription.productAlias = contentValues.getAsString(PRODUCT_ALIAS);
        }

        if (contentValues.containsKey(PRODUCT_ID)) {
            subscription.productId = contentValues.getAsString(PRODUCT_ID);
        }

        if (contentValues.containsKey(IS_TRIAL)) {
            subscription.isTrial = contentValues.getAsBoolean(IS_TRIAL);
        }

        if (contentValues.containsKey(EXPIRED_DATE)) {
            subscription.expiredDate = contentValues.getAsLong(EXPIRED_DATE);
        }

        if (contentValues.containsKey(LEVEL)) {
            subscription.level = contentValues.getAsInteger(LEVEL);
        }
        return subscription;
    }

    /**
     * Writes all six keys, including level, so fromContentValues can rebuild the same field
     * values.
     */
    public static ContentValues toContentValues(SubscriptionEntity subscription) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(USER_ID, subscription.userId);
        contentValues.put(PRODUCT_ALIAS, subscription.productAlias);
        contentValues.put(PRODUCT_ID, subscription.productId);
        contentValues.put(IS_TRIAL, subscription.isTrial);
        contentValues.put(LEVEL, subscription.level);
        contentValues.put(EXPIRED_DATE, subscription.expiredDate);
        return contentValues;
    }

    /**
     * Reads the row the cursor currently points at. is_trial is stored as an integer and any value
     * above 0 becomes true: 1 gives true, 0 gives false.
     */
    private static SubscriptionEntity readCursor(Cursor cursor) {
        final SubscriptionEntity subscription = new SubscriptionEntity();
        subscription.userId = cursor.getLong(cursor.getColumnIndex(USER_ID));
        subscription.productAlias = cursor.getString(cursor.getColumnIndex(PRODUCT_ALIAS));
        subscription.productId = cursor.getString(cursor.getColumnIndex(PRODUCT_ID));
        subscription.isTrial = cursor.getInt(cursor.getColumnIndex(IS_TRIAL)) > 0;
        subscription.level = cursor.getInt(cursor.getColumnIndex(LEVEL));
        subscription.expiredDate = cursor.getLong(cursor.getColumnIndex(EXPIRED_DATE));
        return subscription;
    }

    /**
     * With a non-empty productId and productAlias "GooglePlayProAnnual" this gives 5; an unknown
     * alias resolves to NONE and gives 0; an empty productId gives Integer.MIN_VALUE whatever the
     * alias. productId must not be null, since isEmpty is called on it.
     */
    private Integer getLevelOfSubscription() {
        if (productId.isEmpty()) {
            return Integer.MIN_VALUE;
        }
        return getTypeSubscription().getLevel();

    }

    /**
     * The alias must equal an enum constant name exactly; anything else, including null, resolves
     * to NONE.
     */
    @Override
    public SubscriptionType getTypeSubscription() {
        return SubscriptionType.getSubscriptionByProductAlias(productAlias);
    }

    @Override
    public Long getTimeExpired() {
        return expiredDate;
    }
}
