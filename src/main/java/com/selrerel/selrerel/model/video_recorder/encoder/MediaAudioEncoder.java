/*
 * Device code: needs a device AAC encoder. Under Robolectric prepare() fails with IOException (the
 * callers log it) and consume() drops every buffer.
 */
package com.selrerel.selrerel.model.video_recorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.selrerel.selrerel.di.providers.ILogentries;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AAC track of a recorded video, fed with the shared recorder's 16-bit mono PCM.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int BIT_RATE = 64000;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, ILogentries logentries) {
        super(muxer, listener, logentries);
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, muxer.getSampleRate(), 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, muxer.getBufferSize());
        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (RuntimeException e) {
            codec = null;
            throw new IOException("AAC encoder unavailable", e);
        }
        prepared();
    }

    /**
     * Called on the capture thread with the first size samples of data valid. Buffers that come
     * while the encoder is not recording are dropped.
     */
    public synchronized void consume(short[] data, int size) {
        int offset = 0;
        size = Math.min(size, data.length);
        while (offset < size) {
            int index = dequeueInput();
            if (index < 0) {
                return;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            int count = Math.min(size - offset, input.remaining() / 2);
            input.order(ByteOrder.nativeOrder()).asShortBuffer().put(data, offset, count);
            queueInput(index, count * 2);
            offset += count;
        }
    }
}
