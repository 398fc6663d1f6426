package com.selrerel.common.bluetooth;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import timber.log.Timber;

/**
 * Wire format of the remote link. Each message is a 4-byte big-endian length followed by that many
 * bytes of UTF-8 text. The text is the command name, or the name, ':' and the command value as JSON
 * (for example {@code SCROLL_TO_OFFSET:{"offset":120}} or
 * {@code TAB_HOLD_CONTINUES_SCROLLING_DURATION:500}). An int length is used instead of writeUTF
 * because a script page carries the whole script text, which can exceed writeUTF's 64 KB.
 */
public class TransferUtil {
    private static final char SEPARATOR = ':';
    /**
     * A longer message is taken as a broken stream rather than allocated.
     */
    private static final int MAX_MESSAGE_BYTES = 16 * 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /**
     * Returns false when there is no stream yet or the write fails.
     */
    public static boolean sendCommand(DataOutputStream dos, Commands command) {
        if (dos == null) {
            return false;
        }
        Object value = command.getValue();
        String message = value == null ? command.name() : command.name() + SEPARATOR + GSON.toJson(value);
        byte[] bytes = message.getBytes(UTF_8);
        try {
            // Commands come from the main thread, timers and the service; one message at a time.
            synchronized (dos) {
                dos.writeInt(bytes.length);
                dos.write(bytes);
                dos.flush();
            }
            return true;
        } catch (IOException e) {
            Timber.e(e, "sendCommand %s", command.name());
            return false;
        }
    }

    /**
     * Blocks until a whole message has arrived. Throws when the stream ends or is closed.
     */
    public static String readCommand(DataInputStream dis) throws IOException {
        int length = dis.readInt();
        if (length < 0 || length > MAX_MESSAGE_BYTES) {
            throw new IOException("Bad message length " + length);
        }
        byte[] bytes = new byte[length];
        dis.readFully(bytes);
        return new String(bytes, UTF_8);
    }

    public static int extractOffset(String command) {
        return GSON.fromJson(value(command), OffsetValue.class).getOffset();
    }

    public static int remotePreSetScrollSpeed(String command) {
        return GSON.fromJson(value(command), PreSetScrollSpeed.class).getSpeed();
    }

    public static int remoteScrollDuration(String command) {
        return GSON.fromJson(value(command), Integer.class);
    }

    /**
     * The JSON after the first separator. A command without one has no value and fails to parse.
     */
    private static String value(String command) {
        return command.substring(command.indexOf(SEPARATOR) + 1);
    }
}
