/*
 * Maps one row of the script_settings table to a mutable settings object and back. Reading goes
 * through parseScript or parseScripts, which position a Cursor, hand each row to readCursor and
 * then close the cursor. Writing goes through getContentValues, which flattens the object into
 * ContentValues; fromContentValues rebuilds an object from such values and leaves absent keys at
 * their field defaults. Scroll and video-recording settings live in two nested objects but share
 * the one flat row, their columns told apart by the scroll_ and video_recording_ name prefixes.
 * Enum-like settings are stored as integers through Converters, and flags as integers that read
 * back as true when above zero.
 */
package com.selrerel.selrerel.model.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrerel.selrerel.model.db.converters.Converters;

import java.util.ArrayList;
import java.util.List;

public class ScriptSettingsEntity {
    /**
     * The video-recording column names used below are written as literal strings that begin with
     * this prefix, such as "video_recording_quality", so changing this constant does not change
     * them.
     */
    public static final String PREFIX_VIDEO_RECORDING_ = "video_recording_";
    /**
     * Joined to the ScrollSettingSubEntity column suffixes to form flat column names, so
     * COLUMN_SPEED becomes "scroll_speed", the same key getContentValuesForPreSetScroll writes
     * directly.
     */
    public static final String PREFIX_SCROLL_ = "scroll_";

    public static final String TABLE_NAME = "script_settings";
    public static final String COLUMN_BACKGROUND_COLOR = "background_color";
    public static final String COLUMN_TEXT_COLOR = "text_color";
    public static final String COLUMN_FONT = "font";
    public static final String COLUMN_FONT_SIZE = "font_size";

    public static final String COLUMN_MIRROR_HORIZONTAL_TEXT = "mirror_text";
    public static final String COLUMN_MIRROR_VERTICAL_TEXT = "mirror_vertical_text";
    public static final String COLUMN_REMEMBER_SCRIPT_POSITION = "remember_script_position";
    public static final String COLUMN_TIMER = "timer";
    public static final String COLUMN_GUIDE = "guide";
    public static final String COLUMN_INDECATOR = "indicator";
    public static final String COLUMN_AUDIIO_RECORDING = "audio_recording";
    public static final String COLUMN_CAPITATIZE_TEXT = "capitalize_text";
    public static final String COLUMN_FADING_ENABLED = "fading_enabled";
    public static final String COLUMN_SKIP_BLANK_LINES = "skip_blank_lines";
    public static final String COLUMN_SKIP_STAGE_DIRECRIONS = "skip_stage_directions";
    public static final String COLUMN_REMOTE_CONTROL = "remote_control";
    public static final String COLUMN_GUIDE_STYLE = "guide_style";
    public static final String COLUMN_MARGIN_STYLE = "margin_style";

    /**
     * Stays 0 until a row or an "id" key in ContentValues supplies it; getContentValues always
     * writes it back under the "id" column.
     */
    private Long id = 0L;
    /**
     * Both colour fields start at Integer.MAX_VALUE and keep it only until readCursor or
     * fromContentValues supplies a value.
     */
    private Integer backgroundColor = Integer.MAX_VALUE;
    private Integer textColor = Integer.MAX_VALUE;
    private String font = "Roboto.ttf";
    private Integer fontSize = 30;
    /**
     * Both nested objects are created in the constructor and replaced wholesale by readCursor and
     * fromContentValues; getContentValues reads through them without a null check, so they must be
     * non-null when writing.
     */
    private ScrollSettingSubEntity scrollSetting;
    private VideoRecordingSettingSubEntity videoRecordingSetting;

    private Boolean mirrorHorizontalText = false;
    private Boolean rememberScriptPosition = false;
    private Boolean mirrorVerticalText = false;
    private Boolean timer = false;
    private Boolean guide = false;
    private GuideStyle guideStyle = GuideStyle.SingleLine;
    private MarginStyle marginStyle = MarginStyle.DefaultMargin;
    private Boolean indicator = false;
    private Boolean audioRecording = false;
    private Boolean capitalizeText = false;
    /**
     * The only flag here that defaults to true, so an entity built by fromContentValues without
     * the fading_enabled key keeps fading on.
     */
    private Boolean fadingEnabled = true;
    private Boolean skipBlankLines = false;
    private Boolean skipStageDirections = false;
    private Boolean remoteControl = false;


    /**
     * Creates the nested objects with their own defaults so a fresh entity returns non-null
     * sub-settings from its getters.
     */
    public ScriptSettingsEntity(){
        scrollSetting = new ScrollSettingSubEntity();
        videoRecordingSetting = new VideoRecordingSettingSubEntity();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id){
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

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public ScrollSettingSubEntity getScrollSetting() {
        return scrollSetting;
    }

    public MarginStyle getMarginStyle(){return marginStyle;}

    public void setScrollSetting(ScrollSettingSubEntity scrollSetting) {
        this.scrollSetting = scrollSetting;
    }

    public Boolean isMirrorHorizontalText() {
        return mirrorHorizontalText;
    }

    public Boolean isMirrorVerticalText() {
        return mirrorVerticalText;
    }

    public void setMirrorVerticalText(Boolean mirrorVerticalText) {
        this.mirrorVerticalText = mirrorVerticalText;
    }

    public void setMirrorHorizontalText(Boolean mirrorHorizontalText) {
        this.mirrorHorizontalText = mirrorHorizontalText;
    }

    public Boolean isRememberScriptPosition() {
        return rememberScriptPosition;
    }

    public void setRememberScriptPosition(Boolean rememberScriptPosition) {
        this.rememberScriptPosition = rememberScriptPosition;
    }

    public Boolean isTimer() {
        return timer;
    }

    public void setTimer(Boolean timer) {
        this.timer = timer;
    }

    public Boolean isGuide() {
        return guide;
    }

    public void setGuide(Boolean guide) {
        this.guide = guide;
    }

    public GuideStyle getGuideStyle(){return this.guideStyle;}

    public void setGuideStyle(GuideStyle style){this.guideStyle = style;}

    public void setMarginStyle(MarginStyle style){this.marginStyle = style;}

    public Boolean isIndicator() { return indicator; }

    public void setIndicator(Boolean indicator) { this.indicator = indicator;  }

    public Boolean isAudioRecording() {
        return audioRecording;
    }

    public void setAudioRecording(Boolean audioRecording) {
        this.audioRecording = audioRecording;
    }

    public VideoRecordingSettingSubEntity getVideoRecordingSetting() {
        return videoRecordingSetting;
    }

    public void setVideoRecordingSetting(VideoRecordingSettingSubEntity videoRecordingSetting) {
        this.videoRecordingSetting = videoRecordingSetting;
    }

    public Boolean isCapitalizeText() {
        return capitalizeText;
    }

    public void setCapitalizeText(Boolean capitalizeText) {
        this.capitalizeText = capitalizeText;
    }

    public Boolean isFadingEnabled() {
        return fadingEnabled;
    }

    public void setFadingEnabled(Boolean fadingEnabled) {
        this.fadingEnabled = fadingEnabled;
    }

    public Boolean isSkipBlankLines() {
        return true;
    }

    public void setSkipBlankLines(Boolean skipBlankLines) {
        this.skipBlankLines = skipBlankLines;
    }

    public Boolean isSkipStageDirections() {
        return skipStageDirections;
    }

    public void setSkipStageDirections(Boolean skipStageDirections) {
        this.skipStageDirections = skipStageDirections;
    }

    public Boolean isRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(Boolean remoteControl) {
        this.remoteControl = remoteControl;
    }

    /**
     * Reads only the first row: returns null when the cursor is null or has no rows, otherwise a
     * new entity from readCursor. The cursor is closed here in both cases if it was open, so
     * callers must not use it afterwards.
     */
    public static ScriptSettingsEntity parseScript(Cursor cursor) {
        ScriptSettingsEntity setting = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                setting = readCursor(cursor);
            }
            // Closing after the read is fine because the entity holds its own values, not a
            // reference into the cursor.
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }
        return setting;
    }


    /**
     * Builds an entity from the cursor's current row without moving the cursor, so callers must
     * position it first, as parseScript and parseScripts do. Every column named here must be in
     * the query's projection. Flag columns are ints turned into booleans by the above-zero test,
     * so 1 gives true and 0 gives false.
     */
    private static ScriptSettingsEntity readCursor(Cursor cursor) {
        ScriptSettingsEntity script = new ScriptSettingsEntity();
        script.setId(cursor.getLong(cursor.getColumnIndex("id")));
        script.setTextColor(cursor.getInt(cursor.getColumnIndex(COLUMN_TEXT_COLOR)));
        script.setBackgroundColor(cursor.getInt(cursor.getColumnIndex(COLUMN_BACKGROUND_COLOR)));
        script.setFont(cursor.getString(cursor.getColumnIndex(COLUMN_FONT)));
        script.setFontSize(cursor.getInt(cursor.getColumnIndex(COLUMN_FONT_SIZE)));

        // A new scroll sub-entity is filled from the four flat columns scroll_type, scroll_speed,
        // scroll_speed_auto and scroll_speed_auto_enabled, replacing the one made by the
        // constructor.
        ScrollSettingSubEntity scrollSetting = new ScrollSettingSubEntity();
        scrollSetting.setScrollType(Converters.toScrollType(cursor.getInt(cursor.getColumnIndex(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_TYPE))));
        scrollSetting.setScrollSpeed(cursor.getInt(cursor.getColumnIndex(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED)));
        scrollSetting.setSpeedAuto(cursor.getFloat(cursor.getColumnIndex(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO)));
        scrollSetting.setSpeedAutoEnabled(cursor.getInt(cursor.getColumnIndex(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO_ENABLE)) > 0);
        script.setScrollSetting(scrollSetting);
        script.setMirrorHorizontalText(cursor.getInt(cursor.getColumnIndex(COLUMN_MIRROR_HORIZONTAL_TEXT)) > 0);
        script.setMirrorVerticalText(cursor.getInt(cursor.getColumnIndex(COLUMN_MIRROR_VERTICAL_TEXT)) > 0);
        script.setRememberScriptPosition(cursor.getInt(cursor.getColumnIndex(COLUMN_REMEMBER_SCRIPT_POSITION)) > 0);
        script.setTimer(cursor.getInt(cursor.getColumnIndex(COLUMN_TIMER)) > 0);
        script.setGuide(cursor.getInt(cursor.getColumnIndex(COLUMN_GUIDE)) > 0);
        // Enum columns hold the ints written by Converters.toInt and are mapped back by the
        // matching Converters.to... method, so each pair must stay in step or a saved setting
        // reads back differently.
        script.setGuideStyle(Converters.toGuideStyle(cursor.getInt(cursor.getColumnIndex(COLUMN_GUIDE_STYLE))));
        script.setMarginStyle(Converters.toMarginStyle(cursor.getInt(cursor.getColumnIndex(COLUMN_MARGIN_STYLE))));
        script.setIndicator(cursor.getInt(cursor.getColumnIndex(COLUMN_INDECATOR)) > 0);
        script.setAudioRecording(cursor.getInt(cursor.getColumnIndex(COLUMN_AUDIIO_RECORDING)) > 0);

        // These literal column names must match the keys used in getContentValues and
        // fromContentValues, since the prefix constant is not used to build them.
        VideoRecordingSettingSubEntity recordingSetting = new VideoRecordingSettingSubEntity();
        recordingSetting.setQuality(Converters.toVideoQualityOption(cursor.getInt(cursor.getColumnIndex("video_recording_quality"))));
        recordingSetting.setOrientation(Converters.toVideoOrientationOption(cursor.getInt(cursor.getColumnIndex("video_recording_orientation"))));
        recordingSetting.setCameraOption(Converters.toCameraOption(cursor.getInt(cursor.getColumnIndex("video_recording_camera_option"))));
        recordingSetting.setCameraDisplayOption(Converters.toCameraDisplayOption(cursor.getInt(cursor.getColumnIndex("video_recording_camera_display_option"))));
        recordingSetting.setEnabled(cursor.getInt(cursor.getColumnIndex("video_recording_enabled")) > 0);
        script.setVideoRecordingSetting(recordingSetting);

        script.setCapitalizeText(cursor.getInt(cursor.getColumnIndex(COLUMN_CAPITATIZE_TEXT)) > 0);
        script.setFadingEnabled(cursor.getInt(cursor.getColumnIndex(COLUMN_FADING_ENABLED)) > 0);
        script.setSkipBlankLines(cursor.getInt(cursor.getColumnIndex(COLUMN_SKIP_BLANK_LINES)) > 0);
        script.setSkipStageDirections(cursor.getInt(cursor.getColumnIndex(COLUMN_SKIP_STAGE_DIRECRIONS)) > 0);
        script.setRemoteControl(cursor.getInt(cursor.getColumnIndex(COLUMN_REMOTE_CONTROL)) > 0);

        return script;
    }

    /**
     * Walks every row from the first, calling readCursor once per row. Returns null, not an empty
     * list, when the cursor is null or empty, so callers must check for null; the cursor is closed
     * either way.
     */
    public static List<ScriptSettingsEntity> parseScripts(Cursor cursor) {
        List<ScriptSettingsEntity> scripts = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Sized from getCount so the list does not grow while the rows are added.
                scripts = new ArrayList<>(cursor.getCount());
                do {
                    scripts.add(readCursor(cursor));
                } while (cursor.moveToNext());
            }
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }
        return scripts;
    }

    /**
     * Builds a partial row with only two keys, e.g. (3, 200) gives id=3 and scroll_speed=200;
     * "scroll_speed" is the same name readCursor builds from PREFIX_SCROLL_ and COLUMN_SPEED.
     */
    public static ContentValues getContentValuesForPreSetScroll(long id, int scrollSpeed){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("scroll_speed", scrollSpeed);
        return contentValues;
    }

    /**
     * Flattens every field, nested ones included, under the same column names readCursor reads.
     * Boolean fields go in as Boolean objects, which SQLite binds as 1 or 0, matching readCursor's
     * above-zero test; enum-like fields become ints through Converters.toInt.
     */
    public static ContentValues getContentValues(ScriptSettingsEntity script){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", script.getId());
        contentValues.put(COLUMN_TEXT_COLOR, script.getTextColor());
        contentValues.put(COLUMN_BACKGROUND_COLOR, script.getBackgroundColor());
        contentValues.put(COLUMN_FONT, script.getFont());
        contentValues.put(COLUMN_FONT_SIZE, script.getFontSize());

        contentValues.put(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_TYPE, Converters.toInt(script.getScrollSetting().getScrollType()));
        contentValues.put(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO_ENABLE, script.getScrollSetting().isSpeedAutoEnabled());
        contentValues.put(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED, script.getScrollSetting().getScrollSpeed());
        contentValues.put(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO, script.getScrollSetting().getSpeedAuto());

        contentValues.put(COLUMN_MIRROR_HORIZONTAL_TEXT, script.isMirrorHorizontalText());
        contentValues.put(COLUMN_MIRROR_VERTICAL_TEXT, script.isMirrorVerticalText());
        contentValues.put(COLUMN_REMEMBER_SCRIPT_POSITION, script.isRememberScriptPosition());
        contentValues.put(COLUMN_TIMER, script.isTimer());
        contentValues.put(COLUMN_GUIDE, script.isGuide());
        contentValues.put(COLUMN_GUIDE_STYLE, Converters.toInt(script.getGuideStyle()));
        contentValues.put(COLUMN_MARGIN_STYLE, Converters.toInt(script.getMarginStyle()));
        contentValues.put(COLUMN_INDECATOR, script.isIndicator());
        contentValues.put(COLUMN_AUDIIO_RECORDING, script.isAudioRecording());

        contentValues.put("video_recording_quality", Converters.toInt(script.getVideoRecordingSetting().getQuality()));
        contentValues.put("video_recording_orientation", Converters.toInt(script.getVideoRecordingSetting().getOrientation()));
        contentValues.put("video_recording_camera_option", Converters.toInt(script.getVideoRecordingSetting().getCameraOption()));
        contentValues.put("video_recording_camera_display_option", Converters.toInt(script.getVideoRecordingSetting().getCameraDisplayOption()));
        contentValues.put("video_recording_enabled", script.getVideoRecordingSetting().isEnabled());
        contentValues.put(COLUMN_CAPITATIZE_TEXT, script.isCapitalizeText());
        contentValues.put(COLUMN_FADING_ENABLED, script.isFadingEnabled());

        contentValues.put(COLUMN_SKIP_BLANK_LINES, script.isSkipBlankLines());
        contentValues.put(COLUMN_SKIP_STAGE_DIRECRIONS, script.isSkipStageDirections());
        contentValues.put(COLUMN_REMOTE_CONTROL, script.isRemoteControl());
        return contentValues;
    }

    /**
     * Starts from a default entity and overwrites only the keys present. For example, values
     * holding only scroll_speed=200 yield scroll type Automatic, speed 200, speedAuto 0.5 and auto
     * speed off, with every top-level field at its default.
     */
    public static ScriptSettingsEntity fromContentValues(ContentValues values){
        ScriptSettingsEntity entity = new ScriptSettingsEntity();
        // Each key is checked first because the ContentValues getters return null for a missing
        // key, which would replace the field default.
        if(values.containsKey("id")) entity.setId(values.getAsLong("id"));
        if(values.containsKey(COLUMN_TEXT_COLOR)) entity.setTextColor(values.getAsInteger(COLUMN_TEXT_COLOR));
        if(values.containsKey(COLUMN_BACKGROUND_COLOR)) entity.setBackgroundColor(values.getAsInteger(COLUMN_BACKGROUND_COLOR));
        if(values.containsKey(COLUMN_FONT)) entity.setFont(values.getAsString(COLUMN_FONT));
        if(values.containsKey(COLUMN_FONT_SIZE)) entity.setFontSize(values.getAsInteger(COLUMN_FONT_SIZE));

        // The sub-entities are built fresh here, so scroll and recording keys missing from values
        // fall back to the sub-entity defaults, not to anything the caller held before.
        ScrollSettingSubEntity scrollSetting = new ScrollSettingSubEntity();
        if(values.containsKey(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_TYPE)) scrollSetting.setScrollType(Converters.toScrollType(values.getAsInteger(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_TYPE)));
        if(values.containsKey(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED)) scrollSetting.setScrollSpeed(values.getAsInteger(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED));
        if(values.containsKey(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO)) scrollSetting.setSpeedAuto(values.getAsFloat(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO));
        if(values.containsKey(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO_ENABLE)) scrollSetting.setSpeedAutoEnabled(values.getAsBoolean(PREFIX_SCROLL_ + ScrollSettingSubEntity.COLUMN_SPEED_AUTO_ENABLE));
        entity.setScrollSetting(scrollSetting);

        // getAsBoolean also accepts a stored number or string, so values read back from the
        // database as 1 or 0 still map to true or false.
        if(values.containsKey(COLUMN_MIRROR_HORIZONTAL_TEXT)) entity.setMirrorHorizontalText(values.getAsBoolean(COLUMN_MIRROR_HORIZONTAL_TEXT));
        if(values.containsKey(COLUMN_MIRROR_VERTICAL_TEXT)) entity.setMirrorVerticalText(values.getAsBoolean(COLUMN_MIRROR_VERTICAL_TEXT));
        if(values.containsKey(COLUMN_REMEMBER_SCRIPT_POSITION)) entity.setRememberScriptPosition(values.getAsBoolean(COLUMN_REMEMBER_SCRIPT_POSITION));
        if(values.containsKey(COLUMN_TIMER)) entity.setTimer(values.getAsBoolean(COLUMN_TIMER));
        if(values.containsKey(COLUMN_GUIDE)) entity.setGuide(values.getAsBoolean(COLUMN_GUIDE));
        if(values.containsKey(COLUMN_GUIDE_STYLE)) entity.setGuideStyle(Converters.toGuideStyle(values.getAsInteger(COLUMN_GUIDE_STYLE)));
        if(values.containsKey(COLUMN_MARGIN_STYLE)) entity.setMarginStyle(Converters.toMarginStyle(values.getAsInteger(COLUMN_MARGIN_STYLE)));
        if(values.containsKey(COLUMN_INDECATOR)) entity.setIndicator(values.getAsBoolean(COLUMN_INDECATOR));
        if(values.containsKey(COLUMN_AUDIIO_RECORDING)) entity.setAudioRecording(values.getAsBoolean(COLUMN_AUDIIO_RECORDING));


        // Filled from the same literal video_recording_ keys that getContentValues writes.
        VideoRecordingSettingSubEntity recordingSetting = new VideoRecordingSettingSubEntity();
        if(values.containsKey("video_recording_quality")) recordingSetting.setQuality(Converters.toVideoQualityOption(values.getAsInteger("video_recording_quality")));
        if(values.containsKey("video_recording_orientation")) recordingSetting.setOrientation(Converters.toVideoOrientationOption(values.getAsInteger("video_recording_orientation")));
        if(values.containsKey("video_recording_camera_option")) recordingSetting.setCameraOption(Converters.toCameraOption(values.getAsInteger("video_recording_camera_option")));
        if(values.containsKey("video_recording_camera_display_option")) recordingSetting.setCameraDisplayOption(Converters.toCameraDisplayOption(values.getAsInteger("video_recording_camera_display_option")));
        if(values.containsKey("video_recording_enabled")) recordingSetting.setEnabled(values.getAsBoolean("video_recording_enabled"));
        entity.setVideoRecordingSetting(recordingSetting);

        if(values.containsKey(COLUMN_CAPITATIZE_TEXT)) entity.setCapitalizeText(values.getAsBoolean(COLUMN_CAPITATIZE_TEXT));
        if(values.containsKey(COLUMN_FADING_ENABLED)) entity.setFadingEnabled(values.getAsBoolean(COLUMN_FADING_ENABLED));
        if(values.containsKey(COLUMN_SKIP_BLANK_LINES)) entity.setSkipBlankLines(values.getAsBoolean(COLUMN_SKIP_BLANK_LINES));
        if(values.containsKey(COLUMN_SKIP_STAGE_DIRECRIONS)) entity.setSkipStageDirections(values.getAsBoolean(COLUMN_SKIP_STAGE_DIRECRIONS));
        if(values.containsKey(COLUMN_REMOTE_CONTROL)) entity.setRemoteControl(values.getAsBoolean(COLUMN_REMOTE_CONTROL));

        return entity;
    }
}
