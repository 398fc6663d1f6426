/*
 * Client-side helper that binds to CsDownloaderService and hands the service object to a callback.
 * bindService either answers at once from a cached binder or starts a bind whose result arrives in
 * the ServiceConnection. unbindService releases the binding and drops the cache, so the next
 * bindService binds again. The cast of the received IBinder works only when the service runs in
 * the same process, because it expects the binder object itself.
 */
package com.selrerel.selrerel.cloudstorages.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsDownloaderService;

public class CsDownloaderBinder {

    private static final String TAG = CsDownloaderBinder.class.getSimpleName();

    public interface IBinderCallback {
        void onBind(ICsDownloaderService binderService);
    }

    private Context context;
    private ServiceConnection connection;
    private ICsDownloaderService.CsServiceBinder serviceBinder;
    private IBinderCallback bindCallback;

    public CsDownloaderBinder(Context context) {
        this.context = context;
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "onServiceConnected");
                // Cached so later bindService calls skip binding. bindCallback is kept after a
                // disconnect, so each reconnect runs it again.
                serviceBinder = (ICsDownloaderService.CsServiceBinder) service;
                if (bindCallback != null) {
                    bindCallback.onBind(serviceBinder.getService());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "onServiceDisconnected");
                serviceBinder = null;
            }
        };
    }

    public void bindService(IBinderCallback callback) {
        // Already connected: the callback runs synchronously and the stored callback is left
        // unchanged.
        if (serviceBinder != null) {
            callback.onBind(serviceBinder.getService());
            return;
        }

        Intent bindIntent = new Intent(context, CsDownloaderService.class);
        this.bindCallback = callback;
        context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if (this.connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                Log.d(TAG, "error " + e.getMessage());
            }
            serviceBinder = null;
        }
    }
}
