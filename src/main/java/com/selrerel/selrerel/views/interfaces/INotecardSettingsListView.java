/*
 * Settings list for notecards. It holds ASetting rows that can be replaced, updated one by one or
 * refreshed together. Color and advanced rows expand inline, and a preview text view follows the
 * current colors, font size and mirroring. It also starts and stops the remote control service.
 */
package com.selrerel.selrerel.views.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.adapters.entity.AdvanceSetting;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.entities.Feature;
import com.ups.mvp.views.IView;

import java.util.List;

public interface INotecardSettingsListView extends IView {

    /**
     * The androidx LifecycleOwner lets observers be tied to this view's lifecycle.
     */
    LifecycleOwner getLifecycleOwner();

    void showResetSettingsAlert();

    /**
     * Updating one row by position avoids the full refresh that adapterNotifyDataSetChanged
     * performs.
     */
    void onSettingChanged(ASetting setting, int position);

    void setupSettings(List<ASetting> settings);

    void adapterNotifyDataSetChanged();

    void expandColorSetting(ColorSetting setting, boolean show);

    void expandAdvanceSetting(AdvanceSetting setting, int offset);

    /**
     * Sets up the preview in one call from the text color, background color, font size and both
     * mirroring flags.
     */
    void setupTextView(ColorSetting textColor, ColorSetting backgroundColor, FontSizeSetting fontSize, boolean isHorizontalMirrorToggle, boolean isVerticalMirrorToggle);

    void applyHorizontalMirrorSetting(boolean isHorizontalMirror);

    void applyVerticalMirrorSetting(boolean isVerticalMirror);

    void onBackPress();

    void showInfoMessage(int messageRes);

    void stopRemoteControlService();

    void startRemoteControlService();

    void showMainSubscriptionScreen(Feature feature);

    /**
     * Audio form of the available recording time dialog, with the time as a long and a request
     * code.
     */
    void showAvailableRecTimeDialogAudio(long availableTime, int requestCode);
}
