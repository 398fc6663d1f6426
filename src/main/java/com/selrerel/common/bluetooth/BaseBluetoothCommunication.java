package com.selrerel.common.bluetooth;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Reading side of the remote link: a thread that reads one command after another (format in
 * TransferUtil) and hands each to handleCommand on this thread. It ends when interrupted or when
 * the stream fails or is closed, which is how stopCommunication stops a blocked read.
 */
public abstract class BaseBluetoothCommunication extends Thread {
    protected final Context context;
    protected final DataInputStream dataInputStream;

    public BaseBluetoothCommunication(Context context, DataInputStream dis) {
        this.context = context;
        this.dataInputStream = dis;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                handleCommand(TransferUtil.readCommand(dataInputStream));
            }
        } catch (IOException e) {
            Timber.d("Bluetooth communication ended: %s", e.getMessage());
        }
    }

    protected abstract void handleCommand(String command);

    public abstract void stopCommunication();
}
