package com.selrerel.selrerel.model.audio_recorder;

import com.selrerel.selrerel.model.exceptions.MicrophoneBusyException;

/**
 * One microphone capture shared by speech recognition, WAV recording and the video's audio track.
 */
public interface IAppAudioRecorder {

    void addListener(RawAudioListener listener);

    void removeListener(RawAudioListener listener);

    boolean isRecording();

    void start() throws MicrophoneBusyException;

    void stop();

    short[] rawAudioAsShorts(byte[] buffer);

    /**
     * Capture buffer size in bytes.
     */
    int getBufferSize();

    int getSampleRate();

    interface RawAudioListener {
        /**
         * Called on the capture thread. Only the first size samples of data are valid; size can
         * be a negative AudioRecord error code.
         */
        void onRawData(short[] data, int size);
    }
}
