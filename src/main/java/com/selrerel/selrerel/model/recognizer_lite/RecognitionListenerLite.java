package com.selrerel.selrerel.model.recognizer_lite;

import edu.cmu.pocketsphinx.Hypothesis;

/**
 * Recognition events from SpeechRecognizerLite, delivered on the main thread.
 */
public interface RecognitionListenerLite {

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    /**
     * The current hypothesis while audio is decoded; never null.
     */
    void onPartialResult(Hypothesis hypothesis);

    /**
     * The final hypothesis after the recognizer stops; null when nothing was recognized.
     */
    void onResult(Hypothesis hypothesis);

    void onError(Exception e);

    /**
     * Part of the listener contract; SpeechRecognizerLite listens without a timeout, so it never
     * calls this.
     */
    void onTimeout();
}
