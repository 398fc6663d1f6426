package com.selrerel.selrerel.model.audio_recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import timber.log.Timber;

/**
 * Logs the Bluetooth SCO audio state while recording, so a headset microphone that drops out
 * shows up in the logs. The prompter's own SCO receiver does the routing.
 */
public class BTBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        Timber.d("SCO audio state %d (previous %d)", state,
                intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_ERROR));
    }
}
