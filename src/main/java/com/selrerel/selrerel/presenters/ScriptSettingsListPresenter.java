/*
 * Loads the notecard and script settings rows for a record id chosen by subscription state, turns
 * the script settings into editable items for the view, and writes the edits back when the user
 * presses back. init chains two async loads, notecard first and then script, and builds the view
 * only inside the second callback. When a row is missing, a fresh entity with that id is created
 * and a flag marks it for insert rather than update. Text-appearance items live in fields and go
 * to a preview, while the other items form an ordered list that convertToScriptSettings reads back
 * by fixed index. Saves run on a separate thread.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.adapters.entity.BooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.GroupBooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.GuideStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.MarginStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.ScrollSetting;
import com.selrerel.selrerel.model.adapters.entity.VideoRecordingSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.audio_recorder.WavRecorder;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScrollSettingSubEntity;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.views.interfaces.IScriptSettingsListView;
import com.ups.mvp.presenters.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScriptSettingsListPresenter extends IPresenter<IScriptSettingsListView> {

    /**
     * Null until the script load callback runs, so the action methods assume init has completed.
     */
    private ScriptSettingsEntity scriptSettings;
    private NotecardSettingsEntity notecardSettings;
    /**
     * The order is a contract: indices 0 to 14 must match the casts in convertToScriptSettings.
     */
    private List<ASetting> settingList;
    /**
     * These four appearance items are kept outside settingList and read back directly in
     * convertToScriptSettings.
     */
    private ColorSetting fontColorSetting;
    private ColorSetting backColorSetting;
    private FontSetting fontSetting;
    private FontSizeSetting fontSizeSetting;
    private ScriptSettingDao scriptSettingDao;
    private NotecardSettingDao notecardSettingDao;
    private IOsUtil osUtil;
    private IFeatureScriptAvailablePref preferences;
    /**
     * Set when the entity was created locally, so the first save inserts it. The flag is cleared
     * after that insert, so later saves update the row.
     */
    private boolean createScriptSetting;
    private boolean createNotecardSetting;
    /**
     * Row of the scroll item last expanded, or -1 if none. It is set only in actionSettingClicked,
     * and resumed redraws that row.
     */
    private int position = -1;

    public ScriptSettingsListPresenter(IScriptSettingsListView view, ScriptSettingDao scriptSettingDao,
                                       NotecardSettingDao notecardSettingDao, IOsUtil osUtil,
                                       IFeatureScriptAvailablePref preferences) {
        super(view);
        this.scriptSettingDao = scriptSettingDao;
        this.notecardSettingDao = notecardSettingDao;
        this.osUtil = osUtil;
        this.preferences = preferences;
    }

    @Override
    public void init() {
        // For example, with no subscription the id is 1, and with any subscription it is 0. Both
        // DAOs are queried with this same id.
        int id = !preferences.isAnySubscription() ? 1 : 0;
        // The loads are nested, so the script load starts only after the notecard result is
        // stored, and setupViewWithSettings sees both entities.
        notecardSettingDao.loadNotecardSettingAsync(id, notecardSettings -> {
            if (notecardSettings == null) {
                this.notecardSettings = new NotecardSettingsEntity();
                // The new entity takes the requested id, so the later insert writes the row that
                // the next load will look up.
                this.notecardSettings.setId((long) id);
                createNotecardSetting = true;
            } else {
                this.notecardSettings = notecardSettings;
            }
            scriptSettingDao.loadScriptSettingAsync(id, scriptSettings -> {
                if (scriptSettings == null) {
                    this.scriptSettings = new ScriptSettingsEntity();
                    this.scriptSettings.setId((long) id);
                    createScriptSetting = true;
                } else {
                    this.scriptSettings = scriptSettings;
                }
                setupViewWithSettings();
            });
        });
    }

    /**
     * Replaces settingList with new items built from scriptSettings, so list edits not yet copied
     * back are discarded. The reset path relies on this.
     */
    public void setupViewWithSettings() {
        settingList = prepareSettingList();
        view.setupSettings(settingList);
    }

    @Override
    public void resumed() {
        if (position != -1) {
            view.updateItem(position);
        }
    }

    /**
     * Each item's last boolean comes from preferences and decides whether the feature is
     * available. Unavailable items route clicks to the subscription screen.
     */
    private List<ASetting> prepareSettingList() {
        fontColorSetting = new ColorSetting(scriptSettings.getTextColor(),
                osUtil.getColor(R.color.palette_blue1),
                R.string.scriptSettings_title_textColor, R.string.scriptSettings_info_textColor,
                preferences.isFontColor(), Feature.FONT_COLOR);

        backColorSetting = new ColorSetting(scriptSettings.getBackgroundColor(),
                osUtil.getColor(R.color.palette_black),
                R.string.scriptSettings_title_backgroundColor, R.string.scriptSettings_info_backgroundColor,
                preferences.isColorBackground(), Feature.BACKGROUND_COLOR);

        fontSetting = new FontSetting(scriptSettings.getFont(), R.string.scriptSettings_title_font,
                R.string.scriptSettings_info_font, preferences.isFontStyle());

        fontSizeSetting = new FontSizeSetting(scriptSettings.getFontSize(),
                R.string.scriptSettings_title_fontSize,
                R.string.scriptSettings_info_fontSize, preferences.isFontSize());

        MarginStyleSetting sidemarginPositionSetting = new MarginStyleSetting(scriptSettings.getMarginStyle(),
                R.string.scriptSettings_title_sideMarginPosition, R.string.scriptSettings_info_marginStyle,
                preferences.isSideMarginPosition(), Feature.SIDE_MARGIN);

        GroupBooleanSetting mirrorHText = new GroupBooleanSetting(scriptSettings.isMirrorHorizontalText(),
                R.string.scriptSettings_title_mirrorHorizontalText, R.string.scriptSettings_info_mirrorHorizontalText,
                preferences.isMirrorHorizontal(), 1, Feature.MIRRORING_HORIZONTAL);

        GroupBooleanSetting mirrorVText = new GroupBooleanSetting(scriptSettings.isMirrorVerticalText(),
                R.string.scriptSettings_title_mirrorVerticalText, R.string.scriptSettings_info_mirrorVerticalText,
                preferences.isMirrorVertical(), 1, Feature.MIRRORING_VERTICAL);

        // The preview receives the mirror flags already combined with availability. A locked
        // mirror feature therefore shows as off even if the stored value is true.
        view.setupTextView(fontColorSetting, backColorSetting, fontSetting, fontSizeSetting,
                sidemarginPositionSetting, isTurnOnHorizontalMirror(mirrorHText), isTurnOnVerticalMirror(mirrorVText));

        // Insert new items only at the end, or update every index in convertToScriptSettings.
        // Otherwise the casts there throw or assign the wrong fields.
        List<ASetting> list = new ArrayList<>();
        list.add(new ScrollSetting(scriptSettings.getScrollSetting(), R.string.scriptSettings_title_scrollSettings,
                R.string.scriptSettings_info_scrollSettings, preferences.isScrollSettings(), Feature.SCROLL_SETTINGS));
        list.add(mirrorHText);
        list.add(mirrorVText);
        list.add(new BooleanSetting(scriptSettings.isRememberScriptPosition(),
                R.string.scriptSettings_title_rememberScriptPosition, R.string.scriptSettings_info_rememberScriptPosition,
                preferences.isRememberPosition(), Feature.REMEMBER_POSITION));
        list.add(new BooleanSetting(scriptSettings.isTimer(),
                R.string.scriptSettings_title_timer, R.string.scriptSettings_info_timer,
                preferences.isTimer(), Feature.TIMER));
        list.add(new BooleanSetting(scriptSettings.isGuide(),
                R.string.scriptSettings_title_guide, R.string.scriptSettings_info_guide,
                preferences.isGuide(), Feature.GUIDE));
        list.add(new GuideStyleSetting(scriptSettings.getGuideStyle(), R.string.scriptSettings_title_guideStyle,
                R.string.scriptSettings_info_guideStyle, preferences.isGuideStyle(), Feature.GUIDE_STYLE));
        // This is the same instance passed to setupTextView, so the list row and the preview share
        // one object. It is index 7.
        list.add(sidemarginPositionSetting);
        list.add(new BooleanSetting(scriptSettings.isIndicator(),
                R.string.scriptSettings_title_indicator, R.string.scriptSettings_info_indicator,
                preferences.isIndicator(), Feature.INDICATOR));
        list.add(new BooleanSetting(scriptSettings.isAudioRecording(),
                R.string.scriptSettings_title_audioRecording, R.string.scriptSettings_info_audioRecording,
                preferences.isAudioRecording(), Feature.AUDIO_RECORDING));
        list.add(new VideoRecordingSetting(scriptSettings.getVideoRecordingSetting(), R.string.scriptSettings_title_videoRecording,
                R.string.scriptSettings_info_videoRecording, preferences.isVideoRecording(), Feature.VIDEO_RECORDING));
        list.add(new BooleanSetting(scriptSettings.isCapitalizeText(),
                R.string.scriptSettings_title_capitalizeText, R.string.scriptSettings_info_capitalizeText,
                preferences.isAutoCapitalize(), Feature.AUTO_CAPITALIZE));
        list.add(new BooleanSetting(scriptSettings.isFadingEnabled(), R.string.scriptSettings_title_fading,
                R.string.scriptSettings_info_fading, preferences.isFading(), Feature.FADING));
        list.add(new BooleanSetting(scriptSettings.isSkipStageDirections(), R.string.scriptSettings_title_skipStageDirections,
                R.string.scriptSettings_info_skipStageDirections, preferences.isAutoSkip(), Feature.AUTO_SKIP));
        // Index 14: this value is also copied into the notecard settings on save.
        list.add(new BooleanSetting(scriptSettings.isRemoteControl(), R.string.scriptSettings_title_remoteControl,
                R.string.scriptSettings_info_remoteControl, preferences.isRemoteControl(), Feature.REMOTE_CONTROL));
        return list;
    }

    public void actionResetSettings() {
        view.showResetSettingsAlert();
    }

    public void actionSettingInfoClicked(ASetting item, int position) {
        view.showInfoMessage(item.getInfo());
    }

    /**
     * Copies list values back into the entity by position. The casts assume the order built in
     * prepareSettingList, and it must run before updateSettings or the save writes the loaded
     * values.
     */
    private void convertToScriptSettings() {
        scriptSettings.setScrollSetting((ScrollSettingSubEntity) settingList.get(0).getValue());
        scriptSettings.setMirrorHorizontalText((Boolean) settingList.get(1).getValue());
        scriptSettings.setMirrorVerticalText((Boolean) settingList.get(2).getValue());
        scriptSettings.setRememberScriptPosition((Boolean) settingList.get(3).getValue());
        scriptSettings.setTimer((Boolean) settingList.get(4).getValue());
        scriptSettings.setGuide((Boolean) settingList.get(5).getValue());
        scriptSettings.setGuideStyle((GuideStyle) settingList.get(6).getValue());
        scriptSettings.setMarginStyle((MarginStyle) settingList.get(7).getValue());
        scriptSettings.setIndicator((Boolean) settingList.get(8).getValue());
        scriptSettings.setAudioRecording((Boolean) settingList.get(9).getValue());
        scriptSettings.setVideoRecordingSetting((VideoRecordingSettingSubEntity) settingList.get(10).getValue());
        scriptSettings.setCapitalizeText((Boolean) settingList.get(11).getValue());
        scriptSettings.setFadingEnabled((Boolean) settingList.get(12).getValue());
        scriptSettings.setSkipStageDirections((Boolean) settingList.get(13).getValue());
        scriptSettings.setRemoteControl((Boolean) settingList.get(14).getValue());
        // One remote-control toggle drives both entities, so the notecard row is saved with it
        // too.
        notecardSettings.setRemoteControl((Boolean) settingList.get(14).getValue());
        scriptSettings.setTextColor(fontColorSetting.getValue());
        scriptSettings.setBackgroundColor(backColorSetting.getValue());
        scriptSettings.setFont(fontSetting.getValue());
        // The font size value is narrowed with intValue() before being stored.
        scriptSettings.setFontSize(fontSizeSetting.getValue().intValue());
    }

    /**
     * This is the only path that copies edited items into the entity before saving.
     */
    public void actionBackPress() {
        convertToScriptSettings();
        updateSettings();
    }

    /**
     * The DAO calls run on a new thread, and the caller does not wait for them. The create flags
     * are read and cleared on that thread.
     */
    private void updateSettings() {
        new Thread(() -> {
            if (createScriptSetting) {
                scriptSettingDao.insert(scriptSettings);
                createScriptSetting = false;
            } else {
                scriptSettingDao.updateScriptSettings(scriptSettings);
            }
            if (createNotecardSetting) {
                notecardSettingDao.insert(notecardSettings);
                createNotecardSetting = false;
            } else {
                notecardSettingDao.updateNotecardSettings(notecardSettings);
            }
        }).start();
    }

    /**
     * position indexes settingList. Only the item's value is copied into the list entry there, so
     * item may be a separate object. A null item is ignored.
     */
    public void actionSettingChanged(ASetting item, int position) {
        if (item == null) {
            return;
        }
        settingList.get(position).setValue(item.getValue());
        // Audio recording is a plain BooleanSetting, so it is recognised by its title resource.
        // Switching it on shows a dialog fed with the free space and WavRecorder's default bit
        // rate.
        if (item instanceof BooleanSetting && ((BooleanSetting) item).getValue() &&
                item.getTitle() == R.string.scriptSettings_title_audioRecording) {
            view.showAvailableRecTimeDialogAudio(osUtil.getFreeSpace(), WavRecorder.getDefaultBitRateConst());
        }
        // A scroll change refreshes the whole adapter, not just one row.
        if (item instanceof ScrollSetting) {
            view.adapterNotifyDataSetChanged();
        }
        if (item instanceof GroupBooleanSetting && item.getTitle() == R.string.scriptSettings_title_mirrorHorizontalText) {
            view.applyMirroringHorizontalSetting(isTurnOnHorizontalMirror(item));
        }
        if (item instanceof GroupBooleanSetting && item.getTitle() == R.string.scriptSettings_title_mirrorVerticalText) {
            view.applyMirroringVerticalSetting(isTurnOnVerticalMirror(item));
        }

        // Switching remote control off stops the service immediately, before anything is saved.
        if (item instanceof BooleanSetting && item.getTitle() == R.string.scriptSettings_title_remoteControl &&
                !((BooleanSetting) item).getValue()) {
            view.stopRemoteControlService();
        }
    }

    /**
     * A new entity with the same id replaces every field with the entity's defaults. It is saved,
     * then the list is rebuilt from it. createScriptSetting is left unchanged, so a row never
     * inserted is still inserted.
     */
    public void actionResetSettingConfirmed() {
        ScriptSettingsEntity resetSettings = new ScriptSettingsEntity();
        resetSettings.setId(scriptSettings.getId());
        scriptSettings = resetSettings;
        updateSettings();
        setupViewWithSettings();
    }

    /**
     * True only when the feature is available and the value is on. The cast requires a
     * GroupBooleanSetting.
     */
    public boolean isTurnOnVerticalMirror(ASetting item) {
        return item.isAvailable() && ((GroupBooleanSetting) item).getValue();
    }

    public boolean isTurnOnHorizontalMirror(ASetting item) {
        return item.isAvailable() && ((GroupBooleanSetting) item).getValue();
    }

    /**
     * A locked feature opens the subscription screen for that feature instead of the editor. The
     * boolean passed is true here and false for background color.
     */
    public void actionFontColorClicked() {
        if (fontColorSetting.isAvailable()) {
            view.expandColorSetting(fontColorSetting, true);
        } else {
            view.showMainSubscriptionScreen(Feature.FONT_COLOR);
        }
    }


    public void actionBackColorClicked() {
        if (backColorSetting.isAvailable()) {
            view.expandColorSetting(backColorSetting, false);
        } else {
            view.showMainSubscriptionScreen(Feature.BACKGROUND_COLOR);
        }
    }

    /**
     * Availability is checked on item, but the object expanded is the list entry at position. Only
     * the scroll item records position for resumed, and available BooleanSetting items do nothing
     * here.
     */
    public void actionSettingClicked(ASetting item, int position) {
        ASetting setting = settingList.get(position);
        if (item.isAvailable()) {
            if (item instanceof ScrollSetting) {
                this.position = position;
                view.expandScrollSetting((ScrollSetting) setting, position);
            } else if (item instanceof GuideStyleSetting) {
                view.expandGuideStyleSetting((GuideStyleSetting) setting, position);
            } else if (item instanceof VideoRecordingSetting) {
                view.expandVideoRecordingSetting((VideoRecordingSetting) setting, position);

            } else if (item instanceof MarginStyleSetting) {
                view.expandMarginSetting((MarginStyleSetting) setting, position);

            }
        } else {
            view.showMainSubscriptionScreen(item.getFeature());
        }
    }

    /**
     * Returns the live entity, which is still null before init's callbacks finish.
     */
    public ScriptSettingsEntity getSettings() {
        return scriptSettings;
    }

    public void applyMarginSetting() {
        // A null margin style is never sent to the view.
        if (scriptSettings.getMarginStyle() != null) {
            view.applyMarginSetting(scriptSettings.getMarginStyle());
        }
    }

    /**
     * Writes the chosen style directly into scriptSettings, then refreshes that row and the
     * preview. Nothing happens if the setting or its value is null.
     */
    public void selectMargin(MarginStyleSetting marginStyleSetting, int position) {
        if (marginStyleSetting != null && marginStyleSetting.getValue() != null){
            scriptSettings.setMarginStyle(marginStyleSetting.getValue());
            view.adapterNotifyItemChanged(position);
            view.applyMarginSetting(marginStyleSetting.getValue());
        }
    }
}
