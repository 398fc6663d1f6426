/*
 * Lazily opens one Room database for the process behind a synchronized singleton; the first
 * getDatabase call also pulls preferences and the REST client from the app graph, because two of
 * the migrations take them.
 */
package com.selrerel.selrerel.model.db;

import android.content.Context;

import androidx.room.Room;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.migrations.Migration2to3;
import com.selrerel.selrerel.model.db.migrations.Migration3to4;
import com.selrerel.selrerel.model.db.migrations.Migration4to5;
import com.selrerel.selrerel.model.db.migrations.Migration5to8;
import com.selrerel.selrerel.model.db.migrations.Migration8to9;

import javax.inject.Inject;

/**
 * Opens the one SelreRelDatabase of the process, with the migrations from every older schema.
 */
public class DatabaseCreator {

    private static final String DATABASE_NAME = "selrerel-db";
    private static DatabaseCreator instance;

    @Inject
    IPreferences preferences;
    @Inject
    IRestClient restClient;

    private SelreRelDatabase database;

    /**
     * Synchronized so two threads arriving on first use cannot each create a creator.
     */
    public static synchronized DatabaseCreator getInstance() {
        if (instance == null) {
            instance = new DatabaseCreator();
        }
        return instance;
    }

    /**
     * Only the first call's context is used; later calls return the cached database whatever
     * context they pass.
     */
    public synchronized SelreRelDatabase getDatabase(Context context) {
        if (database == null) {
            SelreRel.getApp().inject(this);
            // The application context keeps the database from holding on to an activity; Room
            // applies the migrations by version, so a version-5 file passes through Migration5to8
            // and then Migration8to9 to reach 9.
            database = Room.databaseBuilder(context.getApplicationContext(), SelreRelDatabase.class, DATABASE_NAME)
                    .addMigrations(new Migration2to3(), new Migration3to4(), new Migration4to5(),
                            new Migration5to8(preferences, restClient), new Migration8to9(preferences, restClient))
                    // The app's ContentProvider answers queries on the caller's thread, the main one too.
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }
}
