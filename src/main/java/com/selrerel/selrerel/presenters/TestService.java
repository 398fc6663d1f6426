/*
 * Starts an audio recorder on each start command and prints the stack trace if the microphone is
 * busy. Binding is refused by returning null.
 */
package com.selrerel.selrerel.presenters;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrerel.selrerel.model.audio_recorder.impl.AppAudioRecorderImpl;
import com.selrerel.selrerel.model.exceptions.MicrophoneBusyException;

public class TestService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            new AppAudioRecorderImpl().start();
        } catch (MicrophoneBusyException e) {
            e.printStackTrace();
        }
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
