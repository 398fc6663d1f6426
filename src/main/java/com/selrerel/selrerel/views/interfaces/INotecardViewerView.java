/*
 * Playback contract for notecards. Pages are built from a Card list and moved through by index,
 * with the switch and count state kept up to date. Playback can resume at a start page and scroll
 * offset. It adds a timer, a recording indicator and Bluetooth remote control with its permission
 * requests.
 */
package com.selrerel.selrerel.views.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.entities.Card;
import com.ups.mvp.views.IView;

import java.util.List;

public interface INotecardViewerView extends IView {
    void setupPages(List<Card> cards);

    void enableTimer(boolean countAsPPTimer);

    void onTimerTick(long elapsedSeconds);

    /**
     * Page and scroll are read separately, which lets both be handed back to
     * setStartScrollPosition.
     */
    int getCurrentPage();

    int getCurrentPageScroll();

    void refreshPages();

    void setPageIndex(int index);

    void setSwitchersEnabled(boolean hasPrevious, boolean hasNext);

    void setPagesCount(int index, int count);

    void closeScreen();

    void setStartPageIndex(int startPageIndex);

    /**
     * The scroll offset is given together with its page index, so the offset applies within that
     * page.
     */
    void setStartScrollPosition(int startPageIndex, int offset);

    void setGradientColors(int fontColor);

    void enableRecIndicator(boolean isAudio, boolean run);

    void showAvailableRecTimeDialog(long availableTime, int requestCode);

    LifecycleOwner getLifecycleOwner();

    void showSettingsScreen();

    void enableSwipe(boolean enabled);

    void showSavingDialog();

    boolean isBluetoothVisible();

    void bluetoothRemoteControlReceiver();

    /**
     * The Bluetooth remote control service is started for a target device address given as a
     * String.
     */
    void startBluetoothRemoteControlService(String targetAddress);

    void bluetoothDisconnectRemoteControlReceiver();

    void disconnectRemoteControl();

    boolean requestPermissions(boolean remoteControl, boolean isPro);

    void requestBluetoothVisible();
}
