/*
 * Declares a speech recognizer. It offers listening, releasing and prepared state queries, a
 * prepare step that takes model and dictionary paths, start and stop calls that report through
 * OnPreparedCallback and OnStopCallback, a listener setter and a teardown call.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.recognizer_lite.RecognitionListenerLite;

public interface IVoiceRecognizer {

    boolean isListening();

    boolean isReleasing();

    boolean isPrepared();

    void prepare(String modelPath, String dictPath, OnPreparedCallback callback);

    void startListening(OnPreparedCallback prepareCallbackDecorator);

    void stopListening(OnStopCallback callback);

    void setRecognizerListener(RecognitionListenerLite listener);

    void destroyAndUnbind();

    interface OnPreparedCallback {
        void onPrepared(IVoiceRecognizer recognizer);

        void onError(Exception e);
    }

    interface OnStopCallback {
        void onStopped();
    }
}
