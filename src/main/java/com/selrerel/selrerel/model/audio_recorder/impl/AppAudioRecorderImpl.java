/*
 * Captures mono 16-bit PCM microphone audio at 16 kHz and pushes each chunk it reads to the
 * registered listeners. start() builds the AudioRecord when needed, begins recording and launches
 * a background thread. That thread loops, reading samples and handing them to notifyListeners,
 * until it is interrupted, and then stops the recorder. stop() interrupts and joins the thread.
 * The listener list is guarded by a lock on the RawAudioListener class object, which both
 * registration and notification use.
 */
package com.selrerel.selrerel.model.audio_recorder.impl;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.crashlytics.android.core.CrashlyticsCore;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.exceptions.MicrophoneBusyException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AppAudioRecorderImpl implements IAppAudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    public static final int FRAMES_PER_BUFFER = 25;
    public static final int SAMPLES_PER_FRAME = 1024;

    /**
     * Size in bytes of the recorder's internal buffer; it stays 0 until setupRecorder has run from
     * start().
     */
    private int bufferSize;

    private AudioRecord recorder;
    private Thread audioThread;

    private List<RawAudioListener> listeners = new ArrayList<>();

    private final class AudioThread extends Thread {
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            while (!interrupted()) {
                // bufferSize counts bytes and each 16-bit sample takes two, so a 1280-byte minimum
                // gives bufferSize 2560 and 1280 shorts per read. A fresh array on each pass means
                // a listener that keeps a chunk does not see it overwritten by the next read.
                short[] bufferReadResult = new short[bufferSize / 2];
                // Blocks until audio is available; the count it returns may be smaller than the
                // array or a negative error code, and it is passed on to listeners unchanged.
                int readSize = recorder.read(bufferReadResult, 0, bufferReadResult.length);
                Timber.d("AudioEncoding Buffer length =" + bufferReadResult.length + " read =" + readSize);
                notifyListeners(bufferReadResult, readSize);
            }
            // Runs once the loop ends on interrupt; any exception is ignored so the thread still
            // exits if the recorder is already stopped.
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void addListener(RawAudioListener h) {
        // Shares this lock with notifyListeners so the list is not changed while the audio thread
        // iterates it; adding the same listener twice only logs an error.
        synchronized (RawAudioListener.class) {
            if (!listeners.contains(h)) {
                listeners.add(h);
            } else {
                Timber.e("addListener -> Already listening");
            }
        }
    }

    @Override
    public void removeListener(RawAudioListener h) {
        synchronized (RawAudioListener.class) {
            listeners.remove(h);
        }
    }

    @Override
    public boolean isRecording() {
        // True from a successful start() until stop() clears audioThread to null.
        return audioThread != null && !audioThread.isInterrupted();
    }

    @Override
    public void start() throws MicrophoneBusyException {
        // Creates the recorder on the first start and rebuilds it whenever it is not initialized;
        // a failure there surfaces as a RuntimeException, not MicrophoneBusyException.
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            setupRecorder();
        }

        // A second start() while running logs and returns without touching the recorder.
        if (audioThread != null) {
            Timber.e(new IllegalStateException("Thread is already running"), "start");
            return;
        }

        recorder.startRecording();

        // If another app holds the microphone, startRecording leaves the state stopped. No thread
        // is created in that case, so audioThread stays null and start() can be tried again.
        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            recorder.stop();
            throw new MicrophoneBusyException("Failed to start recording. Microphone might be already in use.");
        }

        audioThread = new AudioThread();
        audioThread.start();
    }

    @Override
    public void stop() {
        if (audioThread == null) return;
        try {
            audioThread.interrupt();
            // Waits until the audio thread leaves its loop and calls recorder.stop(), so a normal
            // return means the recorder is no longer recording.
            audioThread.join();
        } catch (InterruptedException e) {
            // re-interrupt the thread just in case we inadvertently swallowed
            // an interrupt
            Thread.currentThread().interrupt();
        } finally {
            // Cleared in finally so a later start() can create a new thread even if the join was
            // interrupted.
            audioThread = null;
        }
    }

    @Override
    public short[] rawAudioAsShorts(byte[] buffer) {
        // Two bytes make one sample, and an odd trailing byte is dropped; for example, the bytes
        // 0x34, 0x12 read little-endian give 0x1234 = 4660.
        short[] sData = new short[buffer.length / 2];
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sData);
        return sData;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    private void setupRecorder() {
        // To get a value that's optimized according to the given configurations
        int minBufferSize = AudioRecord.getMinBufferSize(getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        //  We will generally want this buffer size to be at least twice the minimum buffer size
        //  so that there is always audio to be read.
        bufferSize = 2 * minBufferSize;

        CrashlyticsCore.getInstance().log("setupRecorder-> minBufferSize =" + minBufferSize);

        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);


        // The recorder is released but the field keeps it, so the next start() sees a
        // non-initialized state and calls setupRecorder again.
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new RuntimeException("Failed to initialize recorder. Microphone might be already in use.");
        }
    }

    @Override
    public int getSampleRate() {
        return SAMPLE_RATE;
    }


    private void notifyListeners(short[] bytes, int reverse) {
        // Skips taking the lock when nobody is listening.
        if (listeners.isEmpty()) return;

        synchronized (RawAudioListener.class) {
            for (RawAudioListener listener : listeners) {
                // Listeners run on the audio thread while the lock is held, so a slow listener
                // delays the next read and blocks addListener and removeListener.
                listener.onRawData(bytes, reverse);
            }
        }
    }
}
