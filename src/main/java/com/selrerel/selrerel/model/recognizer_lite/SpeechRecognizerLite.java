package com.selrerel.selrerel.model.recognizer_lite;

import android.os.Handler;
import android.os.Looper;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;
import edu.cmu.pocketsphinx.Hypothesis;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A pocketsphinx decoder fed from an IAudioStreamAdapter rather than its own microphone, so the
 * app's one recorder can serve recognition and recording together. While listening, a thread
 * passes each new buffer to the decoder and reports speech changes and hypotheses to the
 * listeners on the main thread.
 */
public class SpeechRecognizerLite {
    /**
     * How long the decoding thread waits when the adapter has no new buffer.
     */
    private static final long IDLE_WAIT_MS = 10;

    private final Decoder decoder;
    private final IAudioStreamAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RecognitionListenerLite> listeners = new ArrayList<>();
    private Thread recognizerThread;

    private interface Event {
        void deliver(RecognitionListenerLite listener);
    }

    /**
     * Throws a RuntimeException when pocketsphinx cannot build a decoder from the config.
     */
    public SpeechRecognizerLite(Config config, IAudioStreamAdapter adapter) {
        this.decoder = new Decoder(config);
        this.adapter = adapter;
    }

    public void addListener(RecognitionListenerLite listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addKeyphraseSearch(String name, String phrase) {
        decoder.setKeyphrase(name, phrase);
    }

    public void addNgramSearch(String name, File languageModel) {
        decoder.setLmFile(name, languageModel.getPath());
    }

    /**
     * Starts decoding with the named search. Does nothing while already listening.
     */
    public synchronized void startListening(String searchName) {
        if (recognizerThread != null) {
            return;
        }
        decoder.setSearch(searchName);
        recognizerThread = new RecognizerThread();
        recognizerThread.start();
    }

    /**
     * Stops decoding and waits for the thread, which then delivers the final result. Does nothing
     * when not listening.
     */
    public synchronized void stop() {
        if (recognizerThread == null) {
            return;
        }
        recognizerThread.interrupt();
        try {
            recognizerThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recognizerThread = null;
    }

    public synchronized boolean isListening() {
        return recognizerThread != null;
    }

    /**
     * Stops and frees the native decoder; the recognizer cannot be used afterwards.
     */
    public synchronized void shutdown() {
        stop();
        decoder.delete();
    }

    private void post(final Event event) {
        mainHandler.post(() -> {
            List<RecognitionListenerLite> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (RecognitionListenerLite listener : copy) {
                event.deliver(listener);
            }
        });
    }

    private final class RecognizerThread extends Thread {
        @Override
        public void run() {
            decoder.startUtt();
            boolean inSpeech = decoder.getInSpeech();
            short[] last = null;
            try {
                while (!interrupted()) {
                    int read = adapter.getReadBytes();
                    short[] buffer = read != 0 ? adapter.getBuffer() : null;
                    if (read <= 0 || buffer == null || buffer == last) {
                        sleep(IDLE_WAIT_MS);
                        continue;
                    }
                    last = buffer;
                    decoder.processRaw(buffer, Math.min(read, buffer.length), false, false);
                    if (decoder.getInSpeech() != inSpeech) {
                        inSpeech = !inSpeech;
                        post(inSpeech ? RecognitionListenerLite::onBeginningOfSpeech : RecognitionListenerLite::onEndOfSpeech);
                    }
                    final Hypothesis hypothesis = decoder.hyp();
                    if (hypothesis != null) {
                        post(listener -> listener.onPartialResult(hypothesis));
                    }
                }
            } catch (InterruptedException ignored) {
                // stop() was called while waiting for audio.
            } catch (RuntimeException e) {
                post(listener -> listener.onError(e));
            }
            decoder.endUtt();
            final Hypothesis hypothesis = decoder.hyp();
            post(listener -> listener.onResult(hypothesis));
        }
    }
}
