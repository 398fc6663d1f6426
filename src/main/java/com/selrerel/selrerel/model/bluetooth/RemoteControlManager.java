/*
 * Process-wide singleton that sends Commands to the connected remote over one DataOutputStream via
 * TransferUtil. It tracks play and open-document flags so callers can replay them after
 * reconnecting. Commands that carry data first store the value on the shared enum constant, then
 * send that constant. The stream and the connected flag are static fields, and the flags live on
 * the single static instance.
 */
package com.selrerel.selrerel.model.bluetooth;

import com.selrerel.common.bluetooth.Commands;
import com.selrerel.common.bluetooth.NotecardInfoValue;
import com.selrerel.common.bluetooth.OffsetValue;
import com.selrerel.common.bluetooth.PreSetScrollSpeed;
import com.selrerel.common.bluetooth.TextValue;
import com.selrerel.common.bluetooth.TransferUtil;

import java.io.DataOutputStream;

public class RemoteControlManager {
    private boolean isPlay = false;
    private boolean isOpenDoc = false;

    /**
     * Set by addOutputStream when a client connects; until then it is null.
     */
    private static DataOutputStream dataOutputStream;
    private static boolean isConnected;

    public void addOutputStream(DataOutputStream dos) {
        dataOutputStream = dos;
    }

    private final static RemoteControlManager instance = new RemoteControlManager();

    public static RemoteControlManager getInstance() {
        return instance;
    }

    public synchronized boolean isPlay() {
        return isPlay;
    }

    public synchronized boolean isOpenDoc() {
        return isOpenDoc;
    }

    public void setPlay(boolean play) {
        // The flag is updated under the lock but the send happens outside it, so a slow write does
        // not block readers of isPlay.
        synchronized (this) { isPlay = play; }
        if (play) {
            sendCommand(Commands.PLAY);
        } else {
            sendCommand(Commands.PAUSE);
        }
    }

    public boolean sendCommandPlay() {
        synchronized (this) { isPlay = true; }
        return sendCommand(Commands.PLAY);
    }

    public boolean sendCommandCloseDoc() {
        synchronized (this) { isOpenDoc = false; }
        return sendCommand(Commands.CLOSE_DOC);
    }

    public boolean sendCommandOpenDoc() {
        synchronized (this) { isOpenDoc = true; }
        return sendCommand(Commands.OPEN_DOC);
    }

    public boolean sendCommandPause() {
        synchronized (this) { isPlay = false; }
        return sendCommand(Commands.PAUSE);
    }

    private boolean sendCommandNotePage(final NotecardInfoValue notecardInfoValue) {
        // The value stays stored on the enum constant until the next setValue on it.
        Commands.NOTECARD_PAGE.setValue(notecardInfoValue);
        return sendCommand(Commands.NOTECARD_PAGE);
    }

    public boolean sendCommandPage(String typePage, TextValue textValue) {
        boolean result = false;
        // Sends only when typePage equals SCRIPT_PAGE's string form; otherwise, or for a null
        // typePage, nothing is sent and false is returned.
        if (Commands.SCRIPT_PAGE.toString().equals(typePage)) {
            result = sendCommandScriptPage(textValue);
        }
        return result;
    }

    public boolean sendCommandPage(String typePage, NotecardInfoValue notecardInfoValue) {
        boolean result = false;
        // Same rule as the script overload, matched against NOTECARD_PAGE's string form.
        if (Commands.NOTECARD_PAGE.toString().equals(typePage)) {
            result = sendCommandNotePage(notecardInfoValue);
        }
        return result;
    }

    private boolean sendCommandScriptPage(final TextValue textValue) {
        Commands.SCRIPT_PAGE.setValue(textValue);
        return sendCommand(Commands.SCRIPT_PAGE);
    }

    public boolean sendCommandScrollToOffset(int offset) {
        boolean result = false;
        // Negative offsets are rejected with false and nothing sent; zero is allowed.
        if (offset > -1) {
            Commands.SCROLL_TO_OFFSET.setValue(new OffsetValue(offset));
            result = sendCommand(Commands.SCROLL_TO_OFFSET);
        }
        return result;
    }

    public boolean sendCommandRestart() {
        return sendCommand(Commands.RESTART);
    }

    private boolean sendCommand(Commands command) {
        return TransferUtil.sendCommand(dataOutputStream, command);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        // Unlike the play and document flags, this static flag is written without a lock.
        isConnected = connected;
    }

    public void sendCommandPreSetScrollSpeed(int speed) {
        Commands.PRE_SET_SCROLL_SPEED.setValue(new PreSetScrollSpeed(speed));
        // The send result is discarded, so callers cannot tell whether the speed reached the
        // remote.
        sendCommand(Commands.PRE_SET_SCROLL_SPEED);
    }
}
