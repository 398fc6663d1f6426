package com.selrerel.selrerel.remote;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;

import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;

/**
 * The remote, as another device would be: it connects to the RFCOMM server socket the app listens
 * on (Robolectric's shadow hands it a test-made, connected socket), writes messages in the wire
 * format (4-byte length, UTF-8 text) and reads what the app writes back.
 */
final class RemoteDevice {
    static final String ADDRESS = "00:11:22:33:44:55";

    final BluetoothDevice device;
    private final BluetoothSocket socket;
    private final DataOutputStream out;
    /** What the app wrote to the socket; the shadow's pipe would tie reads to the writing thread. */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int readPos;

    private RemoteDevice() throws IOException {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Remote");
        socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ClassParameter.from(BluetoothDevice.class, device));
        socket.connect();
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (received) {
                    received.write(b);
                    received.notifyAll();
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (received) {
                    received.write(b, off, len);
                    received.notifyAll();
                }
            }

            @Override
            public void flush() {
            }
        });
        out = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
    }

    /** Connects to the server socket the service listens on, once it is listening. */
    static RemoteDevice connect(BluetoothRemoteControlService service) throws Exception {
        BluetoothServerSocket server = listening(service);
        if (server == null) {
            throw new AssertionError("the service is not listening");
        }
        RemoteDevice remote = new RemoteDevice();
        BlockingQueue<BluetoothSocket> queue = ReflectionHelpers.getField(shadowOf(server), "sockets");
        queue.offer(remote.socket);
        return remote;
    }

    /** The server socket the service's listening thread waits on, or null if none after 2 s. */
    static BluetoothServerSocket listening(BluetoothRemoteControlService service) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Object connection = ReflectionHelpers.getField(service, "connection");
            if (connection != null && ((Thread) connection).isAlive()) {
                BluetoothServerSocket server = ReflectionHelpers.getField(connection, "serverSocket");
                if (server != null) {
                    return server;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    void send(String message) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /** Closes the remote's side of the link, as switching the remote off would. */
    void close() throws IOException {
        out.close();
    }

    /** The next message the app sent, waiting up to 3 s for it. */
    String read() throws InterruptedException {
        return readUntil("");
    }

    /** Skips messages until one that starts with the given text, for up to 3 s. */
    String readUntil(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        synchronized (received) {
            while (true) {
                byte[] all = received.toByteArray();
                if (all.length - readPos >= 4) {
                    int length = ByteBuffer.wrap(all, readPos, 4).getInt();
                    if (all.length - readPos - 4 >= length) {
                        String message = new String(all, readPos + 4, length, StandardCharsets.UTF_8);
                        readPos += 4 + length;
                        if (message.startsWith(prefix)) {
                            return message;
                        }
                        continue;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("the app sent no message starting with " + prefix);
                }
                received.wait(left);
            }
        }
    }
}
