/*
 * Android service base that hands bound clients a direct reference to itself: onBind returns one
 * lazily created binder whose getService yields this service object, and start requests are only
 * logged before default handling.
 */
package com.selrerel.selrerel.cloudstorages.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsDownloaderService;

abstract class ABaseDownloaderService extends Service implements ICsDownloaderService {
    private static final String TAG = ABaseDownloaderService.class.getSimpleName();

    private CsServiceBinder binder;

    public ABaseDownloaderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and reused afterwards, so every client receives the same
        // binder instance.
        if (binder == null) {
            binder = new CsServiceBinder() {
                @Override
                public ICsDownloaderService getService() {
                    return ABaseDownloaderService.this;
                }
            };
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }
}
