/*
 * Thread that listens for a single RFCOMM client under a fixed service name and UUID. It blocks in
 * accept and passes the connected socket to the IBluetoothLogic callback on this thread, then
 * closes the listening socket, so each instance accepts at most one client. stopConnection can be
 * called from another thread; closing the server socket makes a pending accept throw and ends run.
 */
package com.selrerel.selrerel.model.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection extends Thread {

	/**
	 * The service UUID a client must ask for to reach this listener.
	 */
	public static final UUID ID_CONNECTION = UUID.fromString("00001111-0000-1111-0000-00805F9B34FB");

	private final String NAME_SERVICE_BT = "bluetooth";

	private BluetoothServerSocket serverSocket;
	private Context context;
	private IBluetoothLogic onBluetoothListener;

	public BluetoothConnection(final Context context, final IBluetoothLogic onBluetoothLogic) {
		this.context = context;
		this.onBluetoothListener = onBluetoothLogic;
	}

	@Override
	public void run() {
		super.run();
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		try {
			serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME_SERVICE_BT, ID_CONNECTION);
			// Blocks until a client connects or the server socket is closed.
			final BluetoothSocket socket = serverSocket.accept();
			if (socket != null) {
				Log.d("Bluetooth", "Connected");
				onBluetoothListener.onConnectionBluetooth(socket);
				// Closes only the listening socket; the accepted socket is a separate object and
				// stays open for the callback's use.
				stopConnection();
			}
		} catch (IOException e) {
			// Failing to listen, or a close during accept, ends the thread here with no retry.
			e.printStackTrace();
		}
	}

	public void stopConnection() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
			// Interrupting alone does not wake a blocked accept; the close above is what ends it.
			interrupt();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
