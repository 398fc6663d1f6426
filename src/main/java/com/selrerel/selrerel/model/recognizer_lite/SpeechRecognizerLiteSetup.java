package com.selrerel.selrerel.model.recognizer_lite;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;

import java.io.File;
import java.io.IOException;

/**
 * Builds the pocketsphinx decoder configuration for SpeechRecognizerLite.
 */
public class SpeechRecognizerLiteSetup {
    private static final String NATIVE_LIBRARY = "pocketsphinx_jni";

    private final Config config;

    private SpeechRecognizerLiteSetup(Config config) {
        this.config = config;
    }

    /**
     * Starts from pocketsphinx's default configuration (16 kHz input, like the app's recorder).
     * Throws IOException when the native pocketsphinx library (pocketsphinx_jni, see the README)
     * cannot be loaded, so callers report it like a missing model.
     */
    public static SpeechRecognizerLiteSetup defaultSetup() throws IOException {
        try {
            System.loadLibrary(NATIVE_LIBRARY);
            return new SpeechRecognizerLiteSetup(Decoder.defaultConfig());
        } catch (UnsatisfiedLinkError e) {
            throw new IOException("Native library " + NATIVE_LIBRARY + " is not available", e);
        }
    }

    public SpeechRecognizerLiteSetup setAcousticModel(File model) {
        config.setString("-hmm", model.getPath());
        return this;
    }

    public SpeechRecognizerLiteSetup setDictionary(File dictionary) {
        config.setString("-dict", dictionary.getPath());
        return this;
    }

    public SpeechRecognizerLiteSetup setKeywordThreshold(float threshold) {
        config.setFloat("-kws_threshold", threshold);
        return this;
    }

    public SpeechRecognizerLiteSetup setBoolean(String key, boolean value) {
        config.setBoolean(key, value);
        return this;
    }

    public Config getConfig() {
        return config;
    }

    public SpeechRecognizerLite getRecognizer(IAudioStreamAdapter adapter) {
        return new SpeechRecognizerLite(config, adapter);
    }
}
