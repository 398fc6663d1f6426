/*
 * Device code: MediaCodec encodes only on a device. Under Robolectric the codec cannot be created;
 * prepare() then throws IOException, which the callers log, and the encoder stays idle.
 */
package com.selrerel.selrerel.model.video_recorder.encoder;

import android.media.MediaCodec;

import com.selrerel.selrerel.di.providers.ILogentries;

import java.io.IOException;
import java.nio.ByteBuffer;

import timber.log.Timber;

/**
 * Base of the muxer's encoders. Subclasses create and configure the codec in prepare() and queue
 * raw input from their producer's thread; a thread of this class drains the encoded output into
 * the muxer. stopRecording() makes that thread queue end-of-stream, and the thread releases the
 * codec once the end has come out.
 */
public abstract class MediaEncoder implements Runnable {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    private static final long TIMEOUT_US = 10000;

    protected final MediaMuxerWrapper muxer;
    private final MediaEncoderListener listener;
    private final ILogentries logentries;
    protected MediaCodec codec;
    private volatile boolean capturing;
    private boolean endQueued;
    private long lastPtsUs;

    MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, ILogentries logentries) {
        this.muxer = muxer;
        this.listener = listener;
        this.logentries = logentries;
        muxer.addEncoder(this);
    }

    /**
     * Creates and configures the codec. Calls the listener's onPrepared when done.
     */
    abstract void prepare() throws IOException;

    void prepared() {
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * Returns false when the codec was never prepared.
     */
    boolean startRecording() {
        if (codec == null || capturing) {
            return false;
        }
        try {
            codec.start();
        } catch (RuntimeException e) {
            log("start", e);
            return false;
        }
        capturing = true;
        new Thread(this, getClass().getSimpleName()).start();
        return true;
    }

    void stopRecording() {
        capturing = false;
    }

    boolean isCapturing() {
        return capturing;
    }

    /**
     * Presentation time of input queued now, relative to the muxer's start and always increasing.
     */
    protected synchronized long nextPtsUs() {
        lastPtsUs = Math.max(lastPtsUs + 1, System.nanoTime() / 1000 - muxer.getStartTimeUs());
        return lastPtsUs;
    }

    /**
     * Index of an input buffer to fill, or -1 when the encoder is stopped or has none free right
     * now. The buffer goes back through queueInput.
     */
    protected int dequeueInput() {
        try {
            return capturing ? codec.dequeueInputBuffer(TIMEOUT_US) : -1;
        } catch (RuntimeException e) {
            // The codec was released between the check and the call.
            return -1;
        }
    }

    protected void queueInput(int index, int size) {
        try {
            codec.queueInputBuffer(index, 0, size, nextPtsUs(), 0);
        } catch (RuntimeException e) {
            log("queueInput", e);
        }
    }

    @Override
    public void run() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        try {
            while (true) {
                if (!capturing && !endQueued) {
                    int index = codec.dequeueInputBuffer(0);
                    if (index >= 0) {
                        codec.queueInputBuffer(index, 0, 0, nextPtsUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endQueued = true;
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat(), this);
                } else if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Already part of the output format given to the muxer.
                        info.size = 0;
                    }
                    if (info.size > 0 && track >= 0) {
                        ByteBuffer data = codec.getOutputBuffer(index);
                        muxer.writeSampleData(track, data, info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            log("drain", e);
        } finally {
            capturing = false;
            release();
        }
    }

    /**
     * Synchronized with the subclasses' input methods, so no input is being queued while the codec
     * goes away.
     */
    private synchronized void release() {
        try {
            codec.stop();
            codec.release();
        } catch (RuntimeException e) {
            log("release", e);
        }
        muxer.encoderStopped();
        if (listener != null) {
            listener.onStopped(this);
        }
    }

    protected void log(String where, Exception e) {
        Timber.e(e, "%s %s", getClass().getSimpleName(), where);
        if (logentries != null) {
            logentries.log(getClass().getSimpleName() + " " + where + ": " + e);
        }
    }
}
