/*
 * Reports speech-recognition metrics to Firebase Analytics. reportASRResult copies each ASRMetrics
 * value into a Bundle under a fixed parameter name and logs it as one "ASR_Metrics" event. The
 * FirebaseAnalytics instance is obtained from the stored Context the first time an event is sent
 * and then reused.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.model.entities.ASRMetrics;

public class DefaultAnalyticsProvider implements IAnalyticsProvider {
    private Context context;
    /**
     * Stays null until the first report; use getAnalytics rather than reading this field directly.
     */
    private FirebaseAnalytics analytics;

    public DefaultAnalyticsProvider(Context context) {
        this.context = context;
    }

    @Override
    public void reportASRResult(ASRMetrics asrMetrics) {
        sendFirebaseAnalyticsAction(createBundleParameters(asrMetrics));
    }

    private Bundle createBundleParameters(ASRMetrics data) {
        // These parameter names are what the event carries in Firebase, so renaming one splits its
        // data from earlier reports.
        Bundle params = new Bundle();
        params.putString("Date", data.getDate());
        params.putString("Time", data.getTime());
        params.putString("Session_Unique_ID", data.getSessionUniqueId());
        params.putString("Language", data.getLanguage());
        params.putInt("Total_number_of_words_in_Doc", data.getTotalNumberOfWordsInDoc());
        params.putInt("Total_number_of_Words_Read", data.getTotalNumberOfWordsRead());
        params.putFloat("Word_Error_Rate", data.getWordErrorRate());
        params.putFloat("Sentence_Error_Rate", data.getSentenceErrorRate());
        params.putFloat("Miss_Rate", data.getMissRate());
        params.putInt("False_Alarm", data.getFalseAlarm());
        params.putBoolean("Reached_EOF", data.isReachedEOF());
        params.putFloat("Signal_to_Noise_Ratio", data.getSignalToNoiseRatio());
        params.putLong("Total_Duration_Spoken", data.getTotalDurationSpoken());
        return params;
    }

    private void sendFirebaseAnalyticsAction(Bundle params) {
        // Every report goes out under this single event name, with the metrics kept apart only by
        // their parameters.
        getAnalytics().logEvent("ASR_Metrics", params);
    }

    private FirebaseAnalytics getAnalytics() {
        // Created on first use from the constructor's context, then reused for every later event.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }
}
