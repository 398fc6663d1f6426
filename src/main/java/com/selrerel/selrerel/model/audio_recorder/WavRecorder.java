package com.selrerel.selrerel.model.audio_recorder;

import android.os.Environment;

import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Writes 16-bit mono PCM to a WAV file. The file is written in the music pre-files directory with
 * a placeholder header; close() fills in the RIFF header with the final sizes and moves the file
 * to the music recordings directory. Preparing again before close() keeps appending to the same
 * file, so a paused and resumed recording ends up as one WAV.
 */
public class WavRecorder {
    private static final int HEADER_SIZE = 44;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int DEFAULT_SAMPLE_RATE = 16000;

    private RandomAccessFile output;
    private File file;
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private long dataSize;

    /**
     * Bits per second of a WAV at the recorder's default rate: 16000 * 16 = 256000.
     */
    public static int getDefaultBitRateConst() {
        return DEFAULT_SAMPLE_RATE * BITS_PER_SAMPLE;
    }

    public int getBitRate() {
        return sampleRate * BITS_PER_SAMPLE;
    }

    public synchronized void prepare(int sampleRate) {
        this.sampleRate = sampleRate;
        if (output != null) {
            return;
        }
        File dir = MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        file = new File(dir, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".wav");
        try {
            output = new RandomAccessFile(file, "rw");
            output.setLength(0);
            output.write(new byte[HEADER_SIZE]);
            dataSize = 0;
        } catch (IOException e) {
            Timber.e(e, "prepare %s", file);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeError) {
                    Timber.e(closeError, "prepare close %s", file);
                }
            }
            output = null;
        }
    }

    /**
     * Appends the first size samples. Frames arriving before prepare or after close are dropped.
     */
    public synchronized void consume(short[] frame, int size) {
        size = Math.min(size, frame.length);
        if (output == null || size <= 0) {
            return;
        }
        ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(frame, 0, size);
        try {
            output.write(bytes.array());
            dataSize += size * 2;
        } catch (IOException e) {
            Timber.e(e, "consume");
        }
    }

    /**
     * Finishes the WAV and returns it in the recordings directory (or where it was, if the move
     * fails). Returns the last file again when nothing is open, or null if nothing was prepared.
     */
    public synchronized File close() {
        if (output == null) {
            return file;
        }
        try {
            output.seek(0);
            output.write(header());
            output.close();
        } catch (IOException e) {
            Timber.e(e, "close %s", file);
        }
        output = null;
        File dir = MediaMuxerWrapper.getFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File target = new File(dir, file.getName());
        if (file.renameTo(target)) {
            file = target;
        }
        return file;
    }

    private byte[] header() {
        int blockAlign = BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) BITS_PER_SAMPLE)
                .put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }
}
