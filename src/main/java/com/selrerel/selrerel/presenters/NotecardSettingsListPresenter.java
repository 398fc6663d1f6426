/*
 * Loads the notecard and script settings rows for one id, turns them into editable setting entries
 * for the view, reacts to taps and toggles, and saves the edited values. The id comes from the
 * subscription state. init loads the script row first and the notecard row inside its callback,
 * and only then builds the list, so both entities exist before any action runs. Back press copies
 * list values into the entities by fixed list position and saves them on a background thread.
 * Reset swaps in a fresh notecard entity, saves it and rebuilds the list.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.adapters.entity.AdvanceSetting;
import com.selrerel.selrerel.model.adapters.entity.BooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.GroupBooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.audio_recorder.WavRecorder;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.AdvanceSettingSubEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.views.interfaces.INotecardSettingsListView;
import com.ups.mvp.presenters.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotecardSettingsListPresenter extends IPresenter<INotecardSettingsListView> {


    private NotecardSettingDao notecardDao;
    private ScriptSettingDao scriptDao;
    private IOsUtil osUtil;
    private IFeatureNotecardAvailablePref preferences;

    private ColorSetting fontColorSetting;
    private ColorSetting backColorSetting;
    private FontSizeSetting fontSizeSetting;
    /**
     * Entries sit at fixed positions 0 to 6, in the order prepareSettingList adds them.
     * convertToScriptSettings reads them back by those indexes.
     */
    private List<ASetting> settingList;
    private NotecardSettingsEntity notecardSettings;
    /**
     * True when no stored notecard row was found, so the next save inserts instead of updates. It
     * is cleared after the insert, so later saves update the same row.
     */
    private boolean notecardCreateSetting;
    private ScriptSettingsEntity scriptSettings;
    private boolean scriptCreateSetting;

    public NotecardSettingsListPresenter(INotecardSettingsListView view, NotecardSettingDao notecardDao, ScriptSettingDao scriptDao, IOsUtil osUtil, IFeatureNotecardAvailablePref preferences) {
        super(view);
        this.notecardDao = notecardDao;
        this.scriptDao = scriptDao;
        this.osUtil = osUtil;
        this.preferences = preferences;
    }

    @Override
    public void init() {
        // Subscribers use id 0 and everyone else id 1. The same id is used for the script row, the
        // notecard row and again in actionResetSettingConfirmed.
        int id = preferences.isAnySubscription() ? 0:1;
        scriptDao.loadScriptSettingAsync(id, scriptSettings -> {
            if (scriptSettings == null) {
                this.scriptSettings = new ScriptSettingsEntity();
                this.scriptSettings.setId((long)id);
                scriptCreateSetting = true;
            } else {
                this.scriptSettings = scriptSettings;
            }
            // Nesting the notecard load inside the script callback means setupViewWithSettings
            // runs only after both fields are set. A missing row is replaced by a new entity with
            // this id and flagged for insert.
            notecardDao.loadNotecardSettingAsync(id, notecardSettings -> {
                if (notecardSettings == null) {
                    this.notecardSettings = new NotecardSettingsEntity();
                    this.notecardSettings.setId((long)id);
                    notecardCreateSetting = true;
                } else {
                    this.notecardSettings = notecardSettings;
                }
                setupViewWithSettings();
            });
        });
    }

    @Override
    public void resumed() {
        super.resumed();
        // Redraws the list on resume, so entries changed while the screen was paused show their
        // current values.
        view.adapterNotifyDataSetChanged();
    }

    public void setupViewWithSettings() {
        settingList = prepareSettingList();
        view.setupSettings(settingList);
    }

    /**
     * The colour and size settings are kept in fields rather than in the list. They go to the
     * preview text view with the two mirror flags, and convertToScriptSettings reads them
     * directly. Each entry's availability comes from its own preferences flag.
     */
    private List<ASetting> prepareSettingList() {
        fontColorSetting = new ColorSetting(notecardSettings.getTextColor(), osUtil.getColor(R.color.palette_blue1),
                R.string.notecardSettings_title_textColor, R.string.notecardSettings_info_textColor, preferences.isFontColor(), Feature.FONT_COLOR);
        backColorSetting = new ColorSetting(notecardSettings.getBackgroundColor(), osUtil.getColor(R.color.palette_black),
                R.string.notecardSettings_title_backgroundColor, R.string.notecardSettings_info_backgroundColor, preferences.isColorBackground(), Feature.BACKGROUND_COLOR);
        fontSizeSetting = new FontSizeSetting(notecardSettings.getFontSize(), R.string.notecardSettings_title_fontSize,
                R.string.notecardSettings_info_fontSize, preferences.isFontSize());
        view.setupTextView(fontColorSetting, backColorSetting, fontSizeSetting, notecardSettings.isHorizontalMirror(), notecardSettings.isVerticalMirror());
        List<ASetting> settingList = new ArrayList<>();
        settingList.add(new BooleanSetting(notecardSettings.isRememberNotecardPosition(),
                R.string.notecardSettings_title_rememberPosition, R.string.notecardSettings_info_rememberPosition, preferences.isRememberPosition(), Feature.REMEMBER_POSITION));
        settingList.add(new BooleanSetting(notecardSettings.isTimer(), R.string.notecardSettings_title_timer, R.string.notecardSettings_info_timer, preferences.isTimer(), Feature.TIMER));
        settingList.add(new BooleanSetting(notecardSettings.isAudioRecording(), R.string.notecardSettings_title_audioRecording, R.string.notecardSettings_info_audioRecording, preferences.isAudioRecording(), Feature.AUDIO_RECORDING));
        settingList.add(new AdvanceSetting(notecardSettings.getAdvanceSetting(), R.string.notecardSettings_title_notecardAdvance, R.string.notecardSettings_info_notecardAdvance, preferences.isAdvance(), Feature.NOTECARD_ADVANCE));
        // Both mirror entries pass group value 1.
        settingList.add(new GroupBooleanSetting(notecardSettings.isHorizontalMirror(), R.string.notecardSettings_title_mirrorHorizontalText, R.string.notecardSettings_info_mirrorHorizontalText, preferences.isMirrorHorizontal(), 1, Feature.MIRRORING_HORIZONTAL));
        settingList.add(new GroupBooleanSetting(notecardSettings.isVerticalMirror(), R.string.notecardSettings_title_mirrorVerticalText, R.string.notecardSettings_info_mirrorVerticalText, preferences.isMirrorVertical(), 1, Feature.MIRRORING_VERTICAL));
        settingList.add(new BooleanSetting(notecardSettings.isRemoteControl(), R.string.notecardSettings_title_remoteControl, R.string.notecardSettings_info_remoteControl, preferences.isRemoteControl(), Feature.REMOTE_CONTROL));
        return settingList;
    }

    public void actionResetSettings() {
        view.showResetSettingsAlert();
    }

    public void actionSettingInfoClicked(ASetting setting, int position) {
        view.showInfoMessage(setting.getInfo());
    }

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

    public void actionSettingClicked(ASetting setting, int position) {
        // Availability is checked on the presenter's own entry at that position, while the setting
        // passed in is what gets expanded. Only AdvanceSetting taps do anything here; other types
        // are ignored.
        ASetting listSetting = settingList.get(position);
        if (setting instanceof AdvanceSetting) {
            if (listSetting.isAvailable()) {
                view.expandAdvanceSetting((AdvanceSetting) setting, position);
            } else {
                view.showMainSubscriptionScreen(setting.getFeature());
            }
        }
    }

    /**
     * Maps list entries back to entity fields by index: 0 remember position, 1 timer, 2 audio, 3
     * advance, 4 horizontal mirror, 5 vertical mirror, 6 remote control. Any reorder in
     * prepareSettingList must be matched here, or the casts read the wrong entry and can throw
     * ClassCastException.
     */
    private void convertToScriptSettings() {
        notecardSettings.setTextColor(fontColorSetting.getValue());
        notecardSettings.setBackgroundColor(backColorSetting.getValue());
        notecardSettings.setFontSize(fontSizeSetting.getValue());
        notecardSettings.setRememberNotecardPosition((boolean) settingList.get(0).getValue());
        notecardSettings.setTimer((boolean) settingList.get(1).getValue());
        notecardSettings.setAudioRecording((boolean) settingList.get(2).getValue());
        notecardSettings.setAdvanceSetting((AdvanceSettingSubEntity) settingList.get(3).getValue());
        notecardSettings.setHorizontalMirror((boolean) settingList.get(4).getValue());
        notecardSettings.setVerticalMirror((boolean) settingList.get(5).getValue());
        notecardSettings.setRemoteControl((boolean) settingList.get(6).getValue());


        // Remote control is the only value copied into the script settings, so both rows carry the
        // same flag.
        scriptSettings.setRemoteControl((boolean) settingList.get(6).getValue());
    }

    public void actionBackPress() {
        convertToScriptSettings();
        updateSettings();
    }

    private void updateSettings() {
        // Writes run off the calling thread. Locking on the presenter keeps each flag check
        // together with its insert and flag reset. Two quick saves, such as a reset followed by
        // back press, run one after the other, so only the first can insert.
        new Thread(() -> {
            synchronized (NotecardSettingsListPresenter.this) {
                if (notecardCreateSetting) {
                    notecardDao.insert(notecardSettings);
                    notecardCreateSetting = false;
                } else {
                    notecardDao.updateNotecardSettings(notecardSettings);
                }
                if (scriptCreateSetting) {
                    scriptDao.insert(scriptSettings);
                    scriptCreateSetting = false;
                } else {
                    scriptDao.updateScriptSettings(scriptSettings);
                }
            }
        }).start();
    }

    public void actionSettingChanged(ASetting setting, int position) {
        // Stores the new value in the presenter's entry at the same position, which is what a
        // later back press saves. Side effects are then picked by the setting's title resource id.
        settingList.get(position).setValue(setting.getValue());
        // Only switching audio recording on shows the dialog. It gets free space and the
        // recorder's default bit rate, presumably to estimate available recording time.
        if (setting instanceof BooleanSetting &&
                ((BooleanSetting) setting).getValue() &&
                setting.getTitle() == R.string.notecardSettings_title_audioRecording) {
            view.showAvailableRecTimeDialogAudio(osUtil.getFreeSpace(), WavRecorder.getDefaultBitRateConst());
        }
        // Remote control starts or stops the service on every change, matching the new value.
        if (setting instanceof BooleanSetting && setting.getTitle() == R.string.notecardSettings_title_remoteControl) {
            if (((BooleanSetting) setting).getValue()) {
                view.startRemoteControlService();
            } else {
                view.stopRemoteControlService();
            }
        }
        if (setting instanceof BooleanSetting && setting.getTitle() == R.string.notecardSettings_title_mirrorVerticalText) {
            // Mirror previews are applied only when the feature is available. Otherwise the value
            // is still stored in the list but the preview is left alone.
            if (setting.isAvailable()) {
                view.applyVerticalMirrorSetting(((BooleanSetting) setting).getValue());
            }
        }
        if (setting instanceof BooleanSetting && setting.getTitle() == R.string.notecardSettings_title_mirrorHorizontalText) {
            if (setting.isAvailable()) {
                view.applyHorizontalMirrorSetting(((BooleanSetting) setting).getValue());
            }
        }
    }

    public void actionResetSettingConfirmed() {
        // The fresh entity holds the entity's default values, and its id is computed the same way
        // as in init. notecardCreateSetting is left unchanged, so an existing row is updated
        // rather than inserted. scriptSettings is not reset.
        notecardSettings = new NotecardSettingsEntity();
        notecardSettings.setId((long) (preferences.isAnySubscription() ? 0 : 1));
        // Saves the default entity directly, without convertToScriptSettings, then rebuilds the
        // list and preview from it. The save thread may still be running while the list is
        // rebuilt.
        updateSettings();
        setupViewWithSettings();
    }
}
