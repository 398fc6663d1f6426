/*
 * Device code: needs a device H.264 encoder and camera frames from CameraGLView. Under Robolectric
 * prepare() fails with IOException (the callers log it) and no frame ever arrives.
 */
package com.selrerel.selrerel.model.video_recorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.model.utils.CameraUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 track of a recorded video, fed with the camera's NV21 preview frames, which must be
 * width x height. The frames are in sensor orientation; the rotation goes to the file as an
 * orientation hint.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;

    private final int width;
    private final int height;
    private final int quality;
    private boolean semiPlanar;

    /**
     * @param quality CamcorderProfile quality whose video bit rate is used
     */
    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height, int quality, ILogentries logentries) {
        super(muxer, listener, logentries);
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    @Override
    void prepare() throws IOException {
        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            // NV21 is rearranged into the encoder's own 4:2:0 layout: NV12 if offered, else I420.
            int[] colorFormats = codec.getCodecInfo().getCapabilitiesForType(MIME_TYPE).colorFormats;
            semiPlanar = !contains(colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
                    || contains(colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, semiPlanar
                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate());
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (RuntimeException e) {
            codec = null;
            throw new IOException("H.264 encoder unavailable", e);
        }
        prepared();
    }

    private int bitRate() {
        try {
            return CameraUtils.getCameraVideoBitRate(quality);
        } catch (RuntimeException e) {
            // No camcorder profile: about 4 bits per pixel per second.
            return width * height * 4;
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    /**
     * Clockwise rotation for players. Takes effect only before the file has started.
     */
    public void setOrientationHint(int degrees) {
        muxer.setOrientationHint(degrees);
    }

    /**
     * Encodes one NV21 preview frame. Frames of another size, or that find no free input buffer,
     * are dropped.
     */
    public synchronized void encodeFrame(byte[] nv21) {
        int ySize = width * height;
        int frameSize = ySize * 3 / 2;
        if (nv21.length != frameSize) {
            return;
        }
        int index = dequeueInput();
        if (index < 0) {
            return;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        if (input.remaining() < frameSize) {
            queueInput(index, 0);
            return;
        }
        input.put(nv21, 0, ySize);
        if (semiPlanar) {
            // NV21 interleaves V,U; NV12 wants U,V.
            for (int i = ySize; i < frameSize; i += 2) {
                input.put(nv21[i + 1]).put(nv21[i]);
            }
        } else {
            for (int i = ySize + 1; i < frameSize; i += 2) {
                input.put(nv21[i]);
            }
            for (int i = ySize; i < frameSize; i += 2) {
                input.put(nv21[i]);
            }
        }
        queueInput(index, frameSize);
    }
}
