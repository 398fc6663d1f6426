package com.selrerel.selrerel.model.recognizer_lite;

/**
 * Where SpeechRecognizerLite takes its audio from, instead of opening a microphone of its own.
 * The recognizer asks for getReadBytes first and calls getBuffer only when that is not 0, so an
 * adapter that hands out queued buffers keeps each count with its buffer.
 */
public interface IAudioStreamAdapter {
    /**
     * Number of valid samples in the next buffer, 0 when none is waiting, negative for a failed
     * read (the buffer is then fetched and skipped).
     */
    int getReadBytes();

    /**
     * The next 16-bit PCM buffer, or null when none is waiting. A buffer handed out twice in a
     * row (the same array) is decoded once.
     */
    short[] getBuffer();
}
