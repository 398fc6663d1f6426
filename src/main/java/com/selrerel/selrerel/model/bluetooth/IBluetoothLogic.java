/*
 * Callback that BluetoothConnection invokes on its own thread with each accepted socket.
 */
package com.selrerel.selrerel.model.bluetooth;

import android.bluetooth.BluetoothSocket;

public interface IBluetoothLogic {
    void onConnectionBluetooth(BluetoothSocket socket);
}
