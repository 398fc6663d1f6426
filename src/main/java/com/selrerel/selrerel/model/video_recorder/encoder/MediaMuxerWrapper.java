/*
 * Device code: MediaMuxer and the encoders only do real work on a device. Where they cannot be
 * created (under Robolectric) the constructor and prepare() throw IOException, which the callers
 * log, and stopRecording() then just releases what exists.
 */
package com.selrerel.selrerel.model.video_recorder.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * One recorded segment: an MP4 in the movies pre-files directory, fed by a video and an audio
 * encoder. Every start of video recording makes a new segment (orientation changes restart it);
 * concatVideos() moves the finished segments to the recordings directory, one file per segment.
 * Files are named by their start time, yyyy-MM-dd-HH-mm-ss, which the presenter parses.
 */
public class MediaMuxerWrapper {
    private static final String DIR_NAME = "Prompter";
    private static final String PRE_DIR_NAME = ".pre";

    private final List<MediaEncoder> encoders = new ArrayList<>();
    private final File outputFile;
    private final int sampleRate;
    private final int bufferSize;
    private MediaMuxer muxer;
    private int addedTracks;
    private int runningEncoders;
    private boolean started;
    private long startTimeUs;

    /**
     * @param sampleRate audio capture rate, for the audio encoder
     * @param bufferSize audio capture buffer in bytes, the largest input the audio encoder gets
     */
    public MediaMuxerWrapper(String extension, int sampleRate, int bufferSize) throws IOException {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        File dir = getPreFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File file = new File(dir, name + extension);
        // A segment restarted within the same second must not overwrite the previous one; the
        // suffix sorts after it and still parses as the same date.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + extension);
        }
        outputFile = file;
        try {
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (RuntimeException e) {
            throw new IOException("MediaMuxer unavailable", e);
        }
    }

    /**
     * Where finished recordings of the given Environment.DIRECTORY_* type are kept.
     */
    public static File getFilesDir(String type) {
        return new File(Environment.getExternalStoragePublicDirectory(type), DIR_NAME);
    }

    /**
     * Where recordings of the given type are written until the user saves or drops them. The
     * directory exists only while unsaved recordings do.
     */
    public static File getPreFilesDir(String type) {
        return new File(getFilesDir(type), PRE_DIR_NAME);
    }

    public static void clearPreFilesDirs() {
        delete(getPreFilesDir(Environment.DIRECTORY_MOVIES));
        delete(getPreFilesDir(Environment.DIRECTORY_MUSIC));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    int getSampleRate() {
        return sampleRate;
    }

    int getBufferSize() {
        return bufferSize;
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public synchronized void startRecording() {
        startTimeUs = System.nanoTime() / 1000;
        for (MediaEncoder encoder : encoders) {
            if (encoder.startRecording()) {
                runningEncoders++;
            }
        }
    }

    /**
     * Asks the encoders to finish; the file is closed once the last one has drained. Calling it
     * again does nothing new.
     */
    public synchronized void stopRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
        if (runningEncoders == 0) {
            release();
        }
    }

    /**
     * Moves the finished segments out of the pre-files directory, oldest first, and removes that
     * directory. Returns null when there is no segment.
     */
    public ArrayList<File> concatVideos() {
        File preDir = getPreFilesDir(Environment.DIRECTORY_MOVIES);
        File[] segments = preDir.listFiles();
        if (segments == null) {
            return null;
        }
        Arrays.sort(segments);
        File dir = getFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        ArrayList<File> result = new ArrayList<>();
        for (File segment : segments) {
            File target = new File(dir, segment.getName());
            if (segment.length() > 0 && segment.renameTo(target)) {
                result.add(target);
            }
        }
        delete(preDir);
        return result.isEmpty() ? null : result;
    }

    long getStartTimeUs() {
        return startTimeUs;
    }

    synchronized void setOrientationHint(int degrees) {
        if (muxer != null && !started) {
            muxer.setOrientationHint(degrees);
        }
    }

    /**
     * MediaMuxer starts only once every running encoder has added its track, so an encoder calling this
     * waits until then, or until it is told to stop (keepWaiting false).
     */
    synchronized int addTrack(MediaFormat format, MediaEncoder encoder) throws InterruptedException {
        int track = muxer.addTrack(format);
        if (++addedTracks >= runningEncoders) {
            muxer.start();
            started = true;
            notifyAll();
        }
        while (!started && encoder.isCapturing()) {
            wait(100);
        }
        return track;
    }

    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    synchronized void encoderStopped() {
        if (--runningEncoders <= 0) {
            release();
        }
    }

    private void release() {
        if (muxer == null) {
            return;
        }
        try {
            if (started) {
                muxer.stop();
            }
            muxer.release();
        } catch (RuntimeException e) {
            Timber.e(e, "release muxer");
        }
        muxer = null;
        // A muxer that never started wrote no playable file.
        if (!started) {
            outputFile.delete();
        }
        Timber.d("recorded %s", outputFile);
    }
}
