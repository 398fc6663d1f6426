/*
 * Started service that keeps a Bluetooth remote-control link to another device. A TURN_ON start
 * intent stores the page type and optional script or notecard payloads decoded from JSON, and
 * registers an ACL-disconnect receiver. With no link yet it starts a BluetoothConnection listener;
 * otherwise it resends the page and play state over the existing link. When a client connects,
 * onConnectionBluetooth starts a BluetoothCommunication reader, hands the output stream to the
 * RemoteControlManager singleton, and pushes the page and document state. A disconnect of the
 * linked device tears the link down and listens again.
 */
package com.selrerel.selrerel.model.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selrerel.common.bluetooth.NotecardInfoValue;
import com.selrerel.common.bluetooth.TextValue;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.model.constants.SelreRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class BluetoothRemoteControlService extends Service implements IBluetoothLogic {
    public static final String ACTION_REMOTE_CONTROL = "action_remote_control";
    public static final String TURN_ON_REMOTE_CONTROL = "turn_on_remote_control";
    public static final String DISCONNECTED_REMOTE_CONTROL = "disconnected_remote_control";

    public static final String BLUETOOTH_REMOTE_CONTROL = "bluetooth_remote_control";
    public static final String EXT_COMMAND = "ext_command";
    public static final String EXT_TEXT = "ext_text";
    public static final String EXT_IS_PLAY = "ext_is_play";
    public static final String EXT_TYPE_PAGE = "ext_page";
    public static final String EXT_NOTECARD_INFO = "ext_text_notecard_info";

    private BluetoothConnection connection;
    /**
     * Volatile because onConnectionBluetooth writes it on the listener thread while onStartCommand
     * reads it on the main thread.
     */
    private volatile BluetoothCommunication communication;
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Identifies the linked device so the receiver reacts only to that device's disconnect; empty
     * until the first connection.
     */
    private static String bluetoothNameConnected = "";
    private static String bluetoothAddressConnected = "";

    @Inject
    IFilesUtils filesUtils;
    private String typePage;
    private TextValue textValue;
    private NotecardInfoValue notecardValue;

    public BluetoothRemoteControlService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Injection runs on every start command, so filesUtils is set before readContent needs it.
        SelreRel.getApp().inject(this);
        if (intent != null && intent.getExtras() != null) {
            final String flagEvent = intent.getStringExtra(BLUETOOTH_REMOTE_CONTROL);
            if (DISCONNECTED_REMOTE_CONTROL.equals(flagEvent)) {
                // Runs the teardown directly; the service itself is not stopped by this call.
                onDestroy();
            }
            if (TURN_ON_REMOTE_CONTROL.equals(flagEvent)) {
                // The payload fields keep their values from earlier intents when an intent lacks
                // those extras.
                typePage = intent.getStringExtra(EXT_TYPE_PAGE);
                final boolean isPlay = intent.getBooleanExtra(EXT_IS_PLAY, false);

                if (intent.hasExtra(EXT_TEXT)) {
                    textValue = new Gson().fromJson(intent.getStringExtra(EXT_TEXT), TextValue.class);
                }
                if (intent.hasExtra(EXT_NOTECARD_INFO)) {
                    notecardValue = new Gson().fromJson(intent.getStringExtra(EXT_NOTECARD_INFO), NotecardInfoValue.class);
                }
                registerReceiver();
                if (textValue != null) {
                    // An empty text means the content lives in a file; if reading fails the text
                    // becomes an empty string.
                    if (TextUtils.isEmpty(textValue.getText())) {
                        textValue.setText(readContent(textValue.getFilePath()));
                    }
                }
                if (communication == null) {
                    // Drops any listener still waiting in accept, so at most one server socket is
                    // open before a new one starts.
                    disconnect();
                    connection = new BluetoothConnection(this, this);
                    connection.start();
                } else {
                    if (textValue != null) {
                        RemoteControlManager.getInstance().sendCommandPage(typePage, textValue);
                    }
                    if (notecardValue != null) {
                        RemoteControlManager.getInstance().sendCommandPage(typePage, notecardValue);
                    }
                    RemoteControlManager.getInstance().setPlay(isPlay);
                }
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String readContent(String filePath) {
        final File file = new File(filePath);
        try {
            return filesUtils.readFileContent(file);
        } catch (IOException e) {
            Timber.d(e);
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerReceiver() {
        // Guards against registering twice across repeated start intents; unregisterReceiver
        // clears the field so the receiver can be registered again later.
        if (bluetoothReceiver == null) {
            bluetoothReceiver = initBluetoothReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            registerReceiver(bluetoothReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        try {
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
                bluetoothReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionBluetooth(BluetoothSocket socket) {
        // Runs on the BluetoothConnection thread, not the main thread.
        if (socket.isConnected()) {
            registerReceiver();
            bluetoothAddressConnected = socket.getRemoteDevice().getAddress();
            bluetoothNameConnected = socket.getRemoteDevice().getName();
            // Posted to the main looper because a Toast needs a looper thread.
            new Handler(Looper.getMainLooper()).post(() -> showMessageOfConnected());
            try {
                DataInputStream dis = new DataInputStream(socket.getInputStream());
                DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                communication = new BluetoothCommunication(this, dis);
                communication.start();
                // Every later send in the app goes through this one stream held by the manager.
                RemoteControlManager.getInstance().addOutputStream(dos);

                //send script page
                if (textValue != null) {
                    RemoteControlManager.getInstance().sendCommandPage(typePage, textValue);
                }
                //send notecard page
                if (notecardValue != null) {
                    RemoteControlManager.getInstance().sendCommandPage(typePage, notecardValue);
                }
                // Marked connected only after the page commands have been sent.
                RemoteControlManager.getInstance().setConnected(true);

                //set open or close doc
                if (RemoteControlManager.getInstance().isOpenDoc()) {
                    RemoteControlManager.getInstance().sendCommandOpenDoc();
                } else {
                    RemoteControlManager.getInstance().sendCommandCloseDoc();
                }

            } catch (IOException e) {
                // A stream failure leaves the link marked disconnected, and no new listener is
                // started.
                RemoteControlManager.getInstance().setConnected(false);
                e.printStackTrace();
            }
        }
    }

    private void showMessageOfConnected() {
        Toast.makeText(this, "Connected", Toast.LENGTH_LONG).show();
    }

    private BroadcastReceiver initBluetoothReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())
                        || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(intent.getAction())) {
                    Timber.d(" action acl disconnected");
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Timber.d("Device name [" + bluetoothDevice.getName() + "]");
                    Timber.d("address name [" + bluetoothDevice.getAddress() + "]");
                    // Any device's ACL disconnect clears the connected flag, even one that does
                    // not match the stored name and address.
                    RemoteControlManager.getInstance().setConnected(false);
                    // Only the stored device triggers a reconnect; TextUtils.equals tolerates a
                    // null device name.
                    if (TextUtils.equals(bluetoothNameConnected, bluetoothDevice.getName())
                            && bluetoothAddressConnected.equals(bluetoothDevice.getAddress())) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BluetoothRemoteControlService.this, "Disconnected", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Tears down the dead link and listens again so the same remote can
                        // reconnect.
                        reconnectBluetooth();
                    }
                }
            }
        };
    }

    /**
     * Stops the listener first, then the reader, then clears the manager's connected flag.
     */
    private void disconnect() {
        if (connection != null) {
            connection.stopConnection();
            connection = null;
        }
        if (communication != null) {
            communication.stopCommunication();
            communication = null;
        }
        RemoteControlManager.getInstance().setConnected(false);
    }

    private void reconnectBluetooth() {
        disconnect();
        connection = new BluetoothConnection(this, this);
        connection.start();
    }

    @Override
    public void onDestroy() {
        disconnect();
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.d("onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Tells the remote the document is closed when the app's task is removed.
        RemoteControlManager.getInstance().sendCommandCloseDoc();
    }
}
