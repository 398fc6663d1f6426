/*
 * Moves the schema from version 2 to 3 by adding content_update_timestamp to documents and filling
 * it from each row's update_timestamp.
 */
package com.selrerel.selrerel.model.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2to3 extends Migration {

    public Migration2to3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE documents ADD COLUMN "
                + "content_update_timestamp INTEGER DEFAULT 0");
        // This must run after the ALTER so that the column exists; without it, existing rows would
        // keep the default 0 instead of their update time.
        database.execSQL("UPDATE documents SET " +
                "content_update_timestamp" +
                " = " + "update_timestamp");
    }
}
