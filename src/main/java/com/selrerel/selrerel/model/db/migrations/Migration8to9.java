/*
 * Moves the schema from version 8 to 9 by creating the subscription table that SubscriptionEntity
 * reads and writes, then sets the legacy pro-subscription activation flag in preferences.
 */
package com.selrerel.selrerel.model.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;

public class Migration8to9 extends Migration {

    private IRestClient restClient;
    private IPreferences preferences;

    public Migration8to9(IPreferences preferences, IRestClient restClient) {
        super(8, 9);
        this.preferences = preferences;
        this.restClient = restClient;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // user_id, product_alias and product_id are NOT NULL and together form the primary key, so
        // there is one row per combination of the three; is_trial, expired_date and level may be
        // NULL. IF NOT EXISTS makes this statement do nothing when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + SubscriptionEntity.TABLE_NAME + "` " +
                "(" +
                "`" + SubscriptionEntity.USER_ID + "` " + "INTEGER NOT NULL, " +
                "`" + SubscriptionEntity.PRODUCT_ALIAS + "` " + "TEXT NOT NULL, " +
                "`" + SubscriptionEntity.PRODUCT_ID + "` " + "TEXT NOT NULL, " +
                "`is_trial` INTEGER, " +
                "`expired_date` INTEGER, " +
                "`level` INTEGER, " +
                "PRIMARY KEY(" +
                "`" + SubscriptionEntity.USER_ID + "`, " +
                "`" + SubscriptionEntity.PRODUCT_ALIAS + "`, " +
                "`" + SubscriptionEntity.PRODUCT_ID + "`" +
                ")" +
                ")");

        applyProSubscriptionForUSer();
    }

    /**
     * As in the 5-to-8 step, leaves the flag true whether or not a token is stored.
     */
    private void applyProSubscriptionForUSer() {
        preferences.setShouldActivationProLegacySub(true);
        Token authToken = preferences.getToken();
        if (authToken == null) {
            preferences.setShouldActivationProLegacySub(true);
        }
    }
}
