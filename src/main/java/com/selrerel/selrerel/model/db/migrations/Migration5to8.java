package com.selrerel.selrerel.model.db.migrations;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.api.IRestClient;

import java.util.ArrayList;
import java.util.List;

public class Migration5to8 extends Migration {
    private IRestClient restClient;
    private IPreferences preferences;

    public Migration5to8(IPreferences preferences, IRestClient restClient) {
        super(5, 8);
        this.preferences = preferences;
        this.restClient = restClient;

    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // These columns are added before the rebuild so that they are part of the layout read for
        // notecard_settings.
        database.execSQL("ALTER TABLE notecard_settings"
                + " ADD COLUMN invert_reflect_text"
                + " INTEGER DEFAULT 0");

        database.execSQL("ALTER TABLE notecard_settings"
                + " ADD COLUMN mirror_vertical_text"
                + " INTEGER DEFAULT 0");

        // Tables are rebuilt one at a time, each in its own transaction.
        moveAllDateNewTable(database, "documents");
        moveAllDateNewTable(database, "recordings");
        moveAllDateNewTable(database, "script_settings");
        moveAllDateNewTable(database, "notecard_settings");

        applyProSubscriptionForUSer();

    }

    /**
     * Leaves the activation flag true whether or not a token is stored.
     */
    private void applyProSubscriptionForUSer() {
        preferences.setShouldActivationProLegacySub(true);
        Token authToken = preferences.getToken();
        if (authToken == null) {
            preferences.setShouldActivationProLegacySub(true);
        }
    }


    // Rebuilds the table with every column nullable, keeping defaults and the primary key
    private void moveAllDateNewTable(SupportSQLiteDatabase database, String table) {
        // terms keeps the column names in table order for the copy, constraint keeps the new
        // column definitions, and primaryKey keeps the quoted key columns.
        List<String> terms = new ArrayList<>();
        List<String> constraint = new ArrayList<>();
        List<String> primaryKey = new ArrayList<>();
        String queryTableInfo = "pragma table_info(" + table + ");";
        Cursor tableInfo = database.query(queryTableInfo);
        while (tableInfo.moveToNext()) {
            String columnName = tableInfo.getString(tableInfo.getColumnIndex("name"));
            String columnType = tableInfo.getString(tableInfo.getColumnIndex("type"));
            boolean notNull = tableInfo.getInt(tableInfo.getColumnIndex("notnull")) == 1;
            // Only a column whose pk value is exactly 1 is added to the key list.
            boolean pk = tableInfo.getInt(tableInfo.getColumnIndex("pk")) == 1;
            terms.add(columnName);
            String baseConstraint = "`" + columnName + "` " + columnType + " ";

            // Every column becomes nullable whatever notnull said; for example, a TEXT column
            // named title becomes "`title` TEXT  NULL ".
            String fullConstraint = baseConstraint + " NULL ";

            // The default is copied according to its storage type: text is wrapped in double
            // quotes, integers and floats are written bare, and a NULL or blob default adds
            // nothing.
            int type = tableInfo.getType(tableInfo.getColumnIndex("dflt_value"));
            if (type == Cursor.FIELD_TYPE_STRING) {
                fullConstraint += " DEFAULT \""
                        + tableInfo.getString(tableInfo.getColumnIndex("dflt_value"))
                        + "\" ";
            } else if (type == Cursor.FIELD_TYPE_INTEGER) {
                fullConstraint += " DEFAULT " +
                        tableInfo.getInt(tableInfo.getColumnIndex("dflt_value"))
                        + " ";
            } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                fullConstraint += " DEFAULT " +
                        tableInfo.getFloat(tableInfo.getColumnIndex("dflt_value"))
                        + " ";
            }

            constraint.add(fullConstraint);
            if (pk) {
                primaryKey.add("`" + columnName + "`");
            }
        }
        tableInfo.close();
        // The old column names, joined with commas, are used on both sides of INSERT ... SELECT so
        // that each value lands in the same column.
        String schemaFrom = TextUtils.join(", ", terms);

        // A table with no key column gets no PRIMARY KEY clause; a key column id gives PRIMARY
        // KEY(`id`).
        if (primaryKey.size() > 0) {
            constraint.add("PRIMARY KEY(" + TextUtils.join(", ", primaryKey) + ")");
        }
        String schemaTo = TextUtils.join(", ", constraint);

        // The rename frees the original name for the new table, and the copy runs before the drop.
        // If any statement throws, endTransaction runs without setTransactionSuccessful and all
        // four statements are rolled back.
        database.beginTransaction();
        try {
            database.execSQL("ALTER TABLE " + table + " RENAME TO " + table + "_old;");
            database.execSQL("CREATE TABLE " + table + " (" + schemaTo + ");");
            database.execSQL("INSERT INTO " + table + " (" + schemaFrom + ") SELECT " + schemaFrom + " FROM " + table + "_old;");
            database.execSQL("DROP TABLE " + table + "_old;");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
}
