/*
 * Holds one row of the notecard_settings table and converts it between database Cursor rows,
 * ContentValues and the entity itself. Rows come in through parseNotecardSetting(Cursor) or
 * parseNotecardSettings, which hand each row to readCursor and then close the cursor. The entity
 * goes back out through parseNotecardSetting(NotecardSettingsEntity), and fromContentValues
 * rebuilds an entity from such values, keeping field defaults for any missing key. Boolean flags
 * are read back from the database as ints, and the advance option is stored as an int under
 * advance_type, converted both ways through Converters.
 */
package com.selrerel.selrerel.model.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrerel.selrerel.model.db.converters.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * notecard settings entity
 */
public class NotecardSettingsEntity {

    // table name
    public static final String TABLE_NAME = "notecard_settings";

    // column names
    public static final String COLUMN_TEXT_COLOR = "text_color";
    public static final String COLUMN_BACKGROUND_COLOR = "background_color";
    public static final String COLUMN_FONT_SIZE = "font_size";
    public static final String COLUMN_REMEMBER_NORECARD_POSITION = "remember_notecard_position";
    public static final String COLUMN_TIMER = "timer";
    public static final String COLUMN_AUDIO_RECORDING = "audio_recording";
    public static final String COLUMN_ADVANCE_ = "advance_";
    public static final String COLUMN_REMOTE_CONTROL = "remote_control";
    /**
     * The horizontal mirror flag lives in the column named invert_reflect_text, so renaming either
     * the field mapping or the column breaks reads of existing rows.
     */
    public static final String COLUMN_MIRROR_HORIZONTAL_TEXT = "invert_reflect_text";
    public static final String COLUMN_MIRROR_VERTICAL_TEXT = "mirror_vertical_text";

    /**
     * Field initialisers act as defaults and survive in any entity built by fromContentValues
     * whose values lack the matching key.
     */
    private Long id = 0L;
    private Integer textColor = Integer.MAX_VALUE;
    private Integer backgroundColor = Integer.MAX_VALUE;
    /**
     * A font size of 30 is kept when font_size is absent from the values given to
     * fromContentValues.
     */
    private Integer fontSize = 30;
    private Boolean rememberNotecardPosition = false;
    private Boolean timer = false;
    private Boolean audioRecording = false;
    /**
     * Starts as a fresh sub-entity, so a new instance has a non-null advance setting and
     * parseNotecardSetting(item) can read its advance type directly.
     */
    private AdvanceSettingSubEntity advanceSetting = new AdvanceSettingSubEntity();
    private Boolean remoteControl = false;
    private Boolean horizontalMirror = false;
    private Boolean verticalMirror = false;

    //<editor-fold desc="Getter Setter">
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Boolean isRememberNotecardPosition() {
        return rememberNotecardPosition;
    }

    public void setRememberNotecardPosition(Boolean rememberNotecardPosition) {
        this.rememberNotecardPosition = rememberNotecardPosition;
    }

    public Boolean isTimer() {
        return timer;
    }

    public void setTimer(Boolean timer) {
        this.timer = timer;
    }

    public Boolean isAudioRecording() {
        return audioRecording;
    }

    public void setAudioRecording(Boolean audioRecording) {
        this.audioRecording = audioRecording;
    }

    public AdvanceSettingSubEntity getAdvanceSetting() {
        return advanceSetting;
    }

    public void setAdvanceSetting(AdvanceSettingSubEntity advanceSetting) {
        this.advanceSetting = advanceSetting;
    }

    public Boolean isRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(Boolean remoteControl) {
        this.remoteControl = remoteControl;
    }

    public Boolean isHorizontalMirror() {
        return horizontalMirror;
    }

    public void setHorizontalMirror(Boolean horizontalMirror) {
        this.horizontalMirror = horizontalMirror;
    }

    public Boolean isVerticalMirror() {
        return verticalMirror;
    }

    public void setVerticalMirror(Boolean verticalMirror) {
        this.verticalMirror = verticalMirror;
    }
    //</editor-fold>

    /**
     * parse notecard setting with cursor input
     * @param cursor: input cursor
     * @return NotecardSettings entity
     */
    public static NotecardSettingsEntity parseNotecardSetting(Cursor cursor) {

        // Stays null when the cursor is null or has no rows, so callers must handle a null result
        // rather than a default entity.
        NotecardSettingsEntity item = null;
        if (cursor != null) {
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) { // have a item in list
                // new item from cursor first row
                item = readCursor(cursor);
            }
            // The cursor is closed whether or not a row was found, so the caller must not use it
            // after this call.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * parse notecard setting with cursor
     * @param cursor: input cursor
     * @return list of notecard settings entity
     */
    public static List<NotecardSettingsEntity> parseNotecardSettings(Cursor cursor) {

        // Null rather than an empty list when the cursor is null or empty; a list exists only if
        // at least one row was read.
        List<NotecardSettingsEntity> list = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) { // have a item in list

                // Sized from getCount so a cursor of, say, 3 rows fills the list without
                // regrowing.
                list = new ArrayList<>(cursor.getCount());
                // A do-while because moveToFirst already sits on the first row; moveToNext
                // returning false ends the loop after the last row.
                do {
                    list.add(readCursor(cursor));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * parse entity to Content Values
     * @return Content values
     */
    public static ContentValues parseNotecardSetting(NotecardSettingsEntity item) {

        // Every field is written, including id even at its default 0, so the result carries each
        // key fromContentValues looks for.
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put(COLUMN_TEXT_COLOR, item.getTextColor());
        values.put(COLUMN_BACKGROUND_COLOR, item.getBackgroundColor());
        values.put(COLUMN_FONT_SIZE, item.getFontSize());
        // Flags go in as Boolean objects; when inserted through SQLite they become 1 or 0, which
        // readCursor reads back as ints.
        values.put(COLUMN_REMEMBER_NORECARD_POSITION, item.isRememberNotecardPosition());
        values.put(COLUMN_TIMER, item.isTimer());
        values.put(COLUMN_AUDIO_RECORDING, item.isAudioRecording());
        // The advance option is put under the literal key advance_type as its Converters int form;
        // the advance setting must be non-null here or this line throws a NullPointerException.
        values.put("advance_type", Converters.toInt(item.getAdvanceSetting().getAdvanceType()));
        values.put(COLUMN_REMOTE_CONTROL, item.isRemoteControl());
        values.put(COLUMN_MIRROR_HORIZONTAL_TEXT, item.isHorizontalMirror());
        values.put(COLUMN_MIRROR_VERTICAL_TEXT, item.isVerticalMirror());

        return values;
    }

    /**
     * read notecard settings attributes from cursor
     * @param cursor: a notecard setting cursor
     * @return notecard setting entity
     */
    private static NotecardSettingsEntity readCursor(Cursor cursor) {

        // Each column index is looked up by name, so the query's column order does not matter, but
        // each of these names must be in the result set.
        NotecardSettingsEntity settings = new NotecardSettingsEntity();
        settings.setId(cursor.getLong(cursor.getColumnIndex("id")));
        settings.setTextColor(cursor.getInt(cursor.getColumnIndex(COLUMN_TEXT_COLOR)));
        settings.setBackgroundColor(cursor.getInt(cursor.getColumnIndex(COLUMN_BACKGROUND_COLOR)));
        settings.setFontSize(cursor.getInt(cursor.getColumnIndex(COLUMN_FONT_SIZE)));
        // Flags are read as ints: a stored 1 gives true, 0 gives false, and any positive value
        // counts as true.
        settings.setRememberNotecardPosition(cursor.getInt(cursor.getColumnIndex(COLUMN_REMEMBER_NORECARD_POSITION)) > 0);
        settings.setTimer(cursor.getInt(cursor.getColumnIndex(COLUMN_TIMER)) > 0);
        settings.setAudioRecording(cursor.getInt(cursor.getColumnIndex(COLUMN_AUDIO_RECORDING)) > 0);

        // A fresh sub-entity per row means entities read from the same cursor never share an
        // advance setting object.
        AdvanceSettingSubEntity advance = new AdvanceSettingSubEntity();
        advance.setAdvanceType(Converters.toAdvanceTypeOption(cursor.getInt(cursor.getColumnIndex("advance_type"))));
        settings.setAdvanceSetting(advance);

        settings.setRemoteControl(cursor.getInt(cursor.getColumnIndex(COLUMN_REMOTE_CONTROL)) > 0);
        settings.setHorizontalMirror(cursor.getInt(cursor.getColumnIndex(COLUMN_MIRROR_HORIZONTAL_TEXT)) > 0);
        settings.setVerticalMirror(cursor.getInt(cursor.getColumnIndex(COLUMN_MIRROR_VERTICAL_TEXT)) > 0);

        return settings;
    }

    /**
     * get notecard setting info from content value
     * @param values: target content value
     * @return notecard setting entity
     */
    public static NotecardSettingsEntity fromContentValues(ContentValues values) {

        // Starts from the field defaults; each key below is copied only if present, so values
        // lacking font_size leave the font size at 30.
        final NotecardSettingsEntity notecardSettings = new NotecardSettingsEntity();
        if (values.containsKey("id")) {
            notecardSettings.setId(values.getAsLong("id"));
        }
        if (values.containsKey(COLUMN_TEXT_COLOR)) {
            notecardSettings.setTextColor(values.getAsInteger(COLUMN_TEXT_COLOR));
        }
        if (values.containsKey(COLUMN_BACKGROUND_COLOR)) {
            notecardSettings.setBackgroundColor(values.getAsInteger(COLUMN_BACKGROUND_COLOR));
        }
        if (values.containsKey(COLUMN_FONT_SIZE)) {
            notecardSettings.setFontSize(values.getAsInteger(COLUMN_FONT_SIZE));
        }
        if (values.containsKey(COLUMN_REMEMBER_NORECARD_POSITION)) {
            // Flags are read with getAsBoolean, matching the Boolean values
            // parseNotecardSetting(item) puts under the same keys.
            notecardSettings.setRememberNotecardPosition(values.getAsBoolean(COLUMN_REMEMBER_NORECARD_POSITION));
        }
        if (values.containsKey(COLUMN_TIMER)) {
            notecardSettings.setTimer(values.getAsBoolean(COLUMN_TIMER));
        }
        if (values.containsKey(COLUMN_AUDIO_RECORDING)) {
            notecardSettings.setAudioRecording(values.getAsBoolean(COLUMN_AUDIO_RECORDING));
        }
        // Without an advance_type key the default sub-entity from the field initialiser stays;
        // with one, a newly built sub-entity replaces it.
        if (values.containsKey("advance_type")) {

            AdvanceSettingSubEntity advance = new AdvanceSettingSubEntity();
            advance.setAdvanceType(Converters.toAdvanceTypeOption(values.getAsInteger("advance_type")));
            notecardSettings.setAdvanceSetting(advance);
        }
        if (values.containsKey(COLUMN_REMOTE_CONTROL)) {
            notecardSettings.setRemoteControl(values.getAsBoolean(COLUMN_REMOTE_CONTROL));
        }
        if (values.containsKey(COLUMN_MIRROR_HORIZONTAL_TEXT)) {
            notecardSettings.setHorizontalMirror(values.getAsBoolean(COLUMN_MIRROR_HORIZONTAL_TEXT));
        }
        if (values.containsKey(COLUMN_MIRROR_VERTICAL_TEXT)) {
            notecardSettings.setVerticalMirror(values.getAsBoolean(COLUMN_MIRROR_VERTICAL_TEXT));
        }

        return notecardSettings;
    }
}
