/*
 * Contract for the script settings list view. A presenter gives it the list of ASetting items and
 * refreshes it by position or as a whole. It asks the view to expand one setting for editing and
 * to apply mirroring and margins to a preview text view. The view also starts and stops the remote
 * control service and shows subscription prompts, alerts and info messages. getLifecycleOwner and
 * getScriptSettings let the presenter observe data and read the current settings through the view.
 */
package com.selrerel.selrerel.views.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.GuideStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.MarginStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.ScrollSetting;
import com.selrerel.selrerel.model.adapters.entity.VideoRecordingSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.ups.mvp.views.IView;

import java.util.List;

public interface IScriptSettingsListView extends IView {
    LifecycleOwner getLifecycleOwner();
    void setupSettings(List<ASetting> list);
    /**
     * updateItem and adapterNotifyItemChanged both take a position in the list given to
     * setupSettings, so positions must match that list.
     */
    void updateItem(int itemPosition);
    void adapterNotifyDataSetChanged();
    void adapterNotifyItemChanged(int itemPosition);
    void showMainSubscriptionScreen(Feature feature);
    void showInfoMessage(int idResMessage);
    void showResetSettingsAlert();
    void onBackPress();
    void startRemoteControlService();
    void stopRemoteControlService();
    /**
     * Sets up the preview from the color, font, size and margin settings plus both mirroring flags
     * in a single call.
     */
    void setupTextView(ColorSetting textColor, ColorSetting bg, FontSetting fontSetting,
                       FontSizeSetting fontSizeSetting, MarginStyleSetting marginStyleSetting,
                       boolean mirroringHorizontal, boolean mirroringVertical);
    void applyMirroringVerticalSetting(boolean mirroringMode);
    void applyMirroringHorizontalSetting(boolean mirroringMode);
    ScriptSettingsEntity getScriptSettings();
    void expandVideoRecordingSetting(VideoRecordingSetting videoRecordingSetting, int itemPosition);
    void expandScrollSetting(ScrollSetting scrollSetting, int itemPosition);
    /**
     * Unlike the other expand calls, this one takes a flag for whether the call comes from the
     * settings screen instead of an item position.
     */
    void expandColorSetting(ColorSetting colorSetting, boolean fromSettingsScreen);
    void expandGuideStyleSetting(GuideStyleSetting guideStyleSetting, int itemPosition);
    void expandMarginSetting(MarginStyleSetting marginSetting, int itemPosition);
    void applyMarginSetting(MarginStyle margin);
    void onSettingChanged(ASetting setting, int itemPosition);
    /**
     * Shows the remaining audio recording time for the setting at the given position.
     */
    void showAvailableRecTimeDialogAudio(long availableRecordingTime, int itemPosition);
}
