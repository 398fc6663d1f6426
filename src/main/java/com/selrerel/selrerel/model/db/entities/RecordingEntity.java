/*
 * Holds one row of the recordings table and moves it between a database Cursor, ContentValues and
 * an Android Parcel. parseRecording and parseRecordings walk a cursor, hand each row to readCursor
 * and then close the cursor; getContentValues and fromContentValues turn the entity into keyed
 * values and back, with the recording type stored as an int through Converters. The Parcel
 * constructor and writeToParcel read and write the same six fields in the same order, which lets
 * instances pass between Android components through CREATOR.
 */
package com.selrerel.selrerel.model.db.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.selrerel.selrerel.model.db.converters.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording such as audio / video
 */
public class RecordingEntity implements Parcelable {

    // table name
    public static final String TABLE_NAME = "recordings";

    // columns name
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_UPDATE_TIMESTAMP = "update_timestamp";

    /**
     * id and the string fields start as null; only updateTimestamp has a default, 0.
     */
    private Long id;
    private String userId;
    private String name;
    private String path;
    private RecordingType type;
    private Long updateTimestamp = 0L;

    //<editor-fold desc="Constructor">
    public RecordingEntity() {
    }

    /**
     * Leaves id and userId null; only name, path, type and timestamp are set here.
     */
    public RecordingEntity(String name, String path, RecordingType type, long updateTimestamp) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, userId, name, path, type as int,
     * updateTimestamp; changing one order without the other shifts every later field.
     */
    protected RecordingEntity(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        name = in.readString();
        path = in.readString();
        type = Converters.toRecordingTypeOption(in.readInt());
        updateTimestamp = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild single instances or sized arrays from parcels produced by
     * writeToParcel.
     */
    public static final Creator<RecordingEntity> CREATOR = new Creator<RecordingEntity>() {
        @Override
        public RecordingEntity createFromParcel(Parcel in) {
            return new RecordingEntity(in);
        }

        @Override
        public RecordingEntity[] newArray(int size) {
            return new RecordingEntity[size];
        }
    };
    //</editor-fold>

    //<editor-fold desc="Getter Setter">
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public RecordingType getType() {
        return type;
    }

    public void setType(RecordingType type) {
        this.type = type;
    }
    //</editor-fold>

    /**
     * parse cursor input to recording entity
     * @param cursor: input cursor
     * @return extracted recording entity
     */
    public static RecordingEntity parseRecording(Cursor cursor) {

        // Null when the cursor is null or empty; only the first row is read, and any open cursor
        // is closed before returning.
        RecordingEntity entity = null;
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                entity = readCursor(cursor);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * parse cursor input to list of recording entity
     * @param cursor: input cursor
     * @return list of recording entity
     */
    public static List<RecordingEntity> parseRecordings(Cursor cursor) {

        // Null, not an empty list, when there are no rows; otherwise one entity per row in cursor
        // order, with capacity taken from getCount.
        List<RecordingEntity> items = null;
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                items = new ArrayList<>(cursor.getCount());
                do {
                    items.add(readCursor(cursor));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * read cursor input to recording entity
     * @param cursor: input cursor
     * @return extracted recording entity
     */
    private static RecordingEntity readCursor(Cursor cursor) {

        // Columns are found by name, so query column order does not matter; the stored type int
        // goes back through Converters to a RecordingType.
        RecordingEntity item = new RecordingEntity();
        item.setId(cursor.getLong(cursor.getColumnIndex("id")));
        item.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
        item.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
        item.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
        item.setType(Converters.toRecordingTypeOption(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE))));
        item.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_TIMESTAMP)));

        return item;
    }

    /**
     * get recording info from content value
     * @param values: target content value
     * @return recording info
     */
    public static RecordingEntity fromContentValues(ContentValues values) {

        // Keys absent from values leave fields at their defaults: null for all but
        // updateTimestamp, which stays 0.
        final RecordingEntity item = new RecordingEntity();
        if (values.containsKey("id")) {
            item.setId(values.getAsLong("id"));
        }
        if (values.containsKey(COLUMN_USER_ID)) {
            item.setUserId(values.getAsString(COLUMN_USER_ID));
        }
        if (values.containsKey(COLUMN_NAME)) {
            item.setName(values.getAsString(COLUMN_NAME));
        }
        if (values.containsKey(COLUMN_PATH)) {
            item.setPath(values.getAsString(COLUMN_PATH));
        }
        if (values.containsKey(COLUMN_TYPE)) {
            item.setType(Converters.toRecordingTypeOption(values.getAsInteger(COLUMN_TYPE)));
        }
        if (values.containsKey(COLUMN_UPDATE_TIMESTAMP)) {
            item.setUpdateTimestamp(values.getAsLong(COLUMN_UPDATE_TIMESTAMP));
        }

        return item;
    }

    /**
     * parse entity to Content Values
     * @return Content values
     */
    public static ContentValues getContentValues(RecordingEntity item) {

        // Every field is put, id included even when null, so fromContentValues finds each key it
        // checks.
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put(COLUMN_USER_ID, item.getUserId());
        values.put(COLUMN_NAME, item.getName());
        values.put(COLUMN_PATH, item.getPath());
        values.put(COLUMN_TYPE, Converters.toInt(item.getType()));
        values.put(COLUMN_UPDATE_TIMESTAMP, item.getUpdateTimestamp());

        return values;
    }

    //<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only longs, strings and an int, no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with RecordingEntity(Parcel); id and updateTimestamp go
        // out as primitive longs.
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(Converters.toInt(type));
        dest.writeLong(updateTimestamp);
    }
    //</editor-fold>
}
