/*
 * Moves the schema from version 4 to 5 by adding an integer mirror_vertical_text column to
 * script_settings, with existing rows getting 0.
 */
package com.selrerel.selrerel.model.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration4to5 extends Migration {

    public Migration4to5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE script_settings"
                + " ADD COLUMN mirror_vertical_text"
                + " INTEGER DEFAULT 0");
    }
}
