/*
 * Bound and started service that runs the generation queue of an injected LmGenerationPool.
 * onStartCommand injects the pool and calls start. The binder lets a client read the document in
 * progress, stop the queue, and register an LmGenerationCallback that becomes the pool's listener.
 * A receiver, registered for the whole life of the service, hears the FINISHED_TASK broadcast from
 * GenerationProcessService and tells the pool to report the document and begin the next.
 */
package com.selrerel.selrerel.model.lmgeneration;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;

import javax.inject.Inject;

import timber.log.Timber;

public class LmGenerationService extends Service {

    /**
     * Each binder method and onStartCommand calls inject before using this field, so it is set
     * whichever entry point runs first.
     */
    @Inject
    LmGenerationPool lmGenerationPool;

    private final LmGenrationServiceInterface.Stub binder = new LmGenrationServiceInterface.Stub() {

        @Override
        public DocumentEntity getDocumentInProcess () throws RemoteException {
            SelreRel.getApp().inject(LmGenerationService.this);
            Timber.d ( "getDocumentInProcess()" );
            Timber.d ( lmGenerationPool.toString () );
            // Returns whatever document the pool holds, which is null when none is in flight.
            return lmGenerationPool.getCurrentDocument ();
        }

        @Override
        public void stopService () throws RemoteException {
            Timber.d ( "stopService()" );
            SelreRel.getApp().inject(LmGenerationService.this);
            Timber.d ( lmGenerationPool.toString () );
            // stopSelf runs first, then the pool's stop, which kills this process if the pool
            // holds no connection.
            stopSelf ();
            lmGenerationPool.stop ();
        }

        @Override
        public void setCallback ( LmGenerationCallback callback ) throws RemoteException {
            Timber.d ( "setCallback()" );
            SelreRel.getApp().inject(LmGenerationService.this);
            Timber.d ( lmGenerationPool.toString () );
            // A null callback clears the listener; otherwise the remote callback is wrapped so
            // that a RemoteException, such as from a dead client, is logged instead of reaching
            // the pool.
            lmGenerationPool.setListener ( callback==null ? null : new LmGenerationPool.ICallback () {
                @Override
                public void onModelReady ( DocumentEntity document ) {
                    try {
                        callback.onModelReady ( document );
                    } catch ( RemoteException e ) {
                        e.printStackTrace ();
                    }
                }
            } );
        }
    };
    /**
     * Its onReceive runs on this process's main thread when the worker's broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver () {
        @Override
        public void onReceive ( Context context, Intent intent ) {
            Timber.d ( "onReceive()" );
            if ( intent!=null ) {
                // Must match the action sent by GenerationProcessService; other actions are
                // ignored.
                if ( "com.selrerel.selrerel.FINISHED_TASK".equals(intent.getAction ()) ) {
                    Timber.d ( "finishedTaskBeforeAndStartNext()" );
                    lmGenerationPool.finishedTaskBeforeAndStartNext ();
                }
            }
        }
    };
    @Override
    public IBinder onBind ( Intent intent ) {
        // Used only in case of bound services.
        return binder;
    }

    @Override
    public void onCreate () {
        super.onCreate ();
        Timber.d ( "onCreate()" );
        // Registered in onCreate and removed in onDestroy, so completions are heard only while the
        // service exists.
        registerReceiver ( receiver, new IntentFilter("com.selrerel.selrerel.FINISHED_TASK") );
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        Timber.d ( "onDestroy()" );
        unregisterReceiver (receiver);
    }

    @Override
    public int onStartCommand ( Intent intent, int flags, int startId ) {
        Timber.d ( "onStartCommand()" );
        // Injection happens before the pool is first used in this method.
        SelreRel.getApp ().inject(this);
        Timber.d ( lmGenerationPool.toString () );
        // Every start command restarts the queue: models are re-verified and the next document is
        // sent off.
        lmGenerationPool.start();
        // Not recreated after its process is killed; a client must call startService again.
        return START_NOT_STICKY;
    }
}
