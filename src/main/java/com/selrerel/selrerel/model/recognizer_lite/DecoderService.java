package com.selrerel.selrerel.model.recognizer_lite;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import edu.cmu.pocketsphinx.Config;

import java.io.File;
import java.io.IOException;

/**
 * Started and bound service that holds the speech recognizer while the prompter listens.
 * VoiceRecognizerImpl builds the config, binds, sets the decoder up with its audio adapter and
 * starts a search; stop() frees the decoder before the client stops the service. Calls made
 * without a decoder (setup failed) do nothing.
 */
public class DecoderService extends Service {

    public class MyBinder extends Binder {
        public DecoderService getService() {
            return DecoderService.this;
        }
    }

    private final IBinder binder = new MyBinder();
    private volatile SpeechRecognizerLite recognizer;
    private volatile boolean releasing;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Replaces any earlier decoder. Throws IOException when pocketsphinx cannot build one from the
     * config (missing model files).
     */
    public void setupDecoder(Config config, IAudioStreamAdapter adapter) throws IOException {
        stop();
        try {
            recognizer = new SpeechRecognizerLite(config, adapter);
        } catch (RuntimeException e) {
            throw new IOException("Failed to set up the decoder", e);
        }
    }

    public void addNgramSearch(String name, File languageModel) {
        SpeechRecognizerLite recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.addNgramSearch(name, languageModel);
        }
    }

    public void addListener(RecognitionListenerLite listener) {
        SpeechRecognizerLite recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.addListener(listener);
        }
    }

    public void startListening(String searchName) {
        SpeechRecognizerLite recognizer = this.recognizer;
        if (recognizer != null) {
            recognizer.startListening(searchName);
        }
    }

    public boolean isListening() {
        SpeechRecognizerLite recognizer = this.recognizer;
        return recognizer != null && recognizer.isListening();
    }

    /**
     * True while stop() is shutting the decoder down.
     */
    public boolean isReleasing() {
        return releasing;
    }

    public synchronized void stop() {
        SpeechRecognizerLite recognizer = this.recognizer;
        if (recognizer == null) {
            return;
        }
        releasing = true;
        this.recognizer = null;
        recognizer.shutdown();
        releasing = false;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
