/*
 * Reader thread for a Bluetooth link that turns incoming text commands into app-wide broadcasts.
 * handleCommand receives each command string. When the string begins with the text of any Commands
 * constant, it broadcasts ACTION_REMOTE_CONTROL carrying the raw string under EXT_COMMAND, and
 * other strings are dropped. stopCommunication closes the input stream, then interrupts and joins
 * this thread.
 */
package com.selrerel.selrerel.model.bluetooth;

import android.content.Context;
import android.content.Intent;

import com.selrerel.common.bluetooth.BaseBluetoothCommunication;
import com.selrerel.common.bluetooth.Commands;

import java.io.DataInputStream;
import java.io.IOException;

public class BluetoothCommunication extends BaseBluetoothCommunication {

    public BluetoothCommunication(Context context, DataInputStream dis) {
        super(context, dis);
    }

    @Override
    protected void handleCommand(final String command) {
        // The raw string is forwarded as received, so any value following the command name reaches
        // receivers intact.
        if (isCommandRemoteControl(command)) {
            final Intent intent = new Intent(BluetoothRemoteControlService.ACTION_REMOTE_CONTROL);
            intent.putExtra(BluetoothRemoteControlService.EXT_COMMAND, command);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Checks whether the command is a remote control command
     *
     * @param command - command from dataInputStream
     * @return if command for control return - true, else - false
     */
    private boolean isCommandRemoteControl(final String command) {
        boolean result = false;
        final Commands[] commands = Commands.values();
        for (Commands item : commands) {
            // A prefix match accepts commands with appended data; the loop keeps going after a
            // hit, and the result is true if any constant matches.
            if (command.startsWith(item.toString())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void stopCommunication() {
        try {
            if (dataInputStream != null) {
                // Closing the stream first matters because interrupting a thread does not end a
                // blocking stream read; the close lets the read fail so the join can return.
                dataInputStream.close();
            }
            this.interrupt();
            this.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
