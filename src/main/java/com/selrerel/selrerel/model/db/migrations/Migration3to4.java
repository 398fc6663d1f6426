/*
 * Moves the schema from version 3 to 4 by adding an integer margin_style column to
 * script_settings; existing rows read the default 0.
 */
package com.selrerel.selrerel.model.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3to4 extends Migration {

    public Migration3to4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE script_settings ADD COLUMN "
                + "margin_style INTEGER DEFAULT 0");
    }
}
