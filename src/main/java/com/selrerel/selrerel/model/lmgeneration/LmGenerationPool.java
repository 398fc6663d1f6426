/*
 * Drives language model generation for stored documents, one at a time. startService checks the
 * saved models and, if a document still lacks one and no presentation is open, starts and binds
 * LmGenerationService. It then registers a binder callback that forwards onModelReady to the
 * listener. LmGenerationService calls start, which hands the next document lacking a model to
 * GenerationProcessService by intent; that service's completion broadcast leads to
 * finishedTaskBeforeAndStartNext, which reports the document and picks the next. stop resets an
 * unfinished document, unbinds or kills the process, and sends the generation service its stop
 * intent.
 */
package com.selrerel.selrerel.model.lmgeneration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class LmGenerationPool {
    private Context context;
    /**
     * The document handed to GenerationProcessService and not yet reported; stop resets its model
     * fields, and finishedTaskBeforeAndStartNext clears it after reporting.
     */
    private DocumentEntity documentInProcess;
    /**
     * Set in onServiceConnected and cleared on disconnect; isRunning reports whether it is
     * non-null.
     */
    private LmGenrationServiceInterface serviceBinder;
    private ServiceConnection serviceConnection;
    /**
     * Written and read only through the synchronized accessors; while it is true, startService
     * does not start anything.
     */
    private boolean isPresentetionOpen;
    /**
     * Receives onModelReady; inside LmGenerationService it wraps the remote LmGenerationCallback.
     */
    private ICallback listener;
    private DocumentDao documentDao;
    private IOsUtil osUtil;
    private ILmGenerationUtil lmGenerationUtil;

    public LmGenerationPool ( Context context, DocumentDao documentDao, IOsUtil osUtil, ILmGenerationUtil lmGenerationUtil) {
        this.context = context;
        this.documentDao = documentDao;
        this.osUtil = osUtil;
        this.lmGenerationUtil = lmGenerationUtil;
    }

    public boolean isRunning () {
        return ( serviceBinder!=null );
    }

    public DocumentEntity getDocumentInProcess () {
        if ( serviceBinder!=null ) {
            try {
                // Remote call into LmGenerationService, which answers with its pool's
                // getCurrentDocument; any exception, RemoteException included, yields null.
                return serviceBinder.getDocumentInProcess ();
            } catch ( Exception e ) {
                e.printStackTrace ();
            }
        }
        return null;
    }

    private DocumentEntity getNextDocumentToProcess () {
        // Whichever document the DAO returns as lacking a model; null means the queue is empty.
        DocumentEntity document =documentDao.loadDocumentWithoutLanguageModel();
        return document;
    }

    private void verifyLanguageModels () {
        // Loop through all the scripts and check if timestamps make sense and files exist.
        // If not the clear the languageModel and pronunciation files, it will generate again.

        List<DocumentEntity> scripts = documentDao.loadAllScripts ();
        if ( scripts!=null ) {
            for ( int i = 0; i < scripts.size (); i++ ) {
                DocumentEntity document = scripts.get(i);

                String languageModelFile = document.getLanguageModelFile();
                String pronunciationFile = document.getPronunciationFile();

                // Example: a model generated at timestamp 100 for content updated at 150 gives 100
                // < 150, so the fields reset. An empty path is never checked for existence, so a
                // reset needs a set path to a missing file or a stale timestamp.
                if ( ( !TextUtils.isEmpty ( languageModelFile )&&!new File ( languageModelFile ).exists () ) ||
                        ( !TextUtils.isEmpty ( pronunciationFile )&&!new File ( pronunciationFile ).exists () ) ||
                        ( document.getLanguageModelGenerationTimestamp ()<document.getContentUpdateTimestamp () ) ) {
                    // Files are missing or the document has changed since LM was generated
                    documentDao.updateDocument( document.getId(), null, null, 0 );
                }
            }
        }
    }

    public void setListener ( ICallback listener ) {
        this.listener = listener;
    }

    public void stopService () {
        stop ();
    }

    /**
     * While true, startService leaves generation off; a job that is already running is not stopped
     * by this.
     */
    public synchronized void setPresentetionOpen ( boolean presentetionOpen ) {
        this.isPresentetionOpen = presentetionOpen;
    }

    private synchronized boolean isPresentetionOpen () {
        return isPresentetionOpen;
    }

    public void startService () {
        Timber.d ( "startRemoteService()" );
        verifyLanguageModels ();
        DocumentEntity document = getNextDocumentToProcess ();
        // Both a pending document and a closed presentation are required; otherwise the call only
        // logs.
        if ( document!=null&&!isPresentetionOpen() ) {
            // A non-null connection means this pool has already started and bound the service, so
            // a second start is skipped.
            if ( serviceConnection==null ) {
                Intent intent = new Intent ( this.context, LmGenerationService.class );
                // The service is started as well as bound, because binding with flags 0 does not
                // create it; onStartCommand then calls start on that service's pool.
                context.startService ( intent );

                serviceConnection = new ServiceConnection () {
                    // Called when the connection with the service is established
                    public void onServiceConnected ( ComponentName className, IBinder service ) {
                        Timber.d ( "onServiceConnected" );
                        // From here on a non-null binder makes isRunning true.
                        serviceBinder =  LmGenrationServiceInterface.Stub.asInterface(service);
                        if ( serviceBinder!=null ) {
                            // Local stub handed to the service for callbacks; each onModelReady
                            // goes to this pool's listener, if one is set.
                            LmGenerationCallback.Stub callback = new LmGenerationCallback.Stub () {
                                @Override
                                public void onModelReady ( DocumentEntity document ) throws RemoteException {
                                    if ( listener!=null ) {
                                        listener.onModelReady ( document );
                                    }
                                }
                            };

                            try {
                                // The service wraps this callback as its pool's listener, so a
                                // report there reaches the listener here.
                                serviceBinder.setCallback ( callback );
                            } catch ( RemoteException e ) {
                                e.printStackTrace ();
                            }
                        }

                    }

                    // Called when the connection with the service disconnect unexpectedly
                    public void onServiceDisconnected ( ComponentName className ) {
                        Timber.d ( "onServiceDisconnected" );
                        try {
                            // Unbinds and clears both fields, so a later startService builds a new
                            // connection and isRunning turns false.
                            context.unbindService ( serviceConnection );
                            serviceConnection = null;
                            serviceBinder = null;
                        } catch ( Exception e ) {
                            e.printStackTrace ();
                        }
                    }
                };
                context.bindService ( intent, serviceConnection, 0 );
            } else {
                Timber.d ( "LM service already started" );
            }
        } else {
            Timber.d ( "no documents to process or presentetion is show" );
        }
    }

    DocumentEntity getCurrentDocument () {
        return documentInProcess;
    }

    /**
     * startNextDocument queries the DAO again and overwrites the stored document with the result.
     */
    void start ( DocumentEntity document ) {
        this.documentInProcess = document;
        startNextDocument();
    }

    private void startNextDocument () {
        Timber.d("startNextDocument");
        documentInProcess = getNextDocumentToProcess();

        if ( documentInProcess !=null ) {
            Timber.d( "generating LM for %s", documentInProcess .getName() );
            File file = new File ( documentInProcess.getPath() );
            // If the status is FailedToDownload, the path is empty or the file is missing, no
            // intent is sent and documentInProcess stays set.
            if ( documentInProcess.getStatus() != DocumentStatus.FailedToDownload && !documentInProcess.getPath ().isEmpty () && file.exists() ) {
              startGenerateProcesTask (documentInProcess);
            }
        } else {
            // The queue is empty, so everything is torn down.
            stop();
        }
    }

    private void startGenerateProcesTask ( DocumentEntity document) {
        Intent intent = new Intent(  context,GenerationProcessService.class);
        // Sent as a Parcelable under the key DOC, which GenerationProcessService reads; having
        // extras marks this intent as a run rather than a stop.
        intent.putExtra ( "DOC",document );
        context.startService (intent);
    }

    void start () {
        // Stale models are reset before choosing, so those documents re-enter the queue.
        verifyLanguageModels();
        DocumentEntity document = getNextDocumentToProcess();
        if ( document!=null ) {
            Timber.d ("documentName =" + document.getName ());
            start ( document );
        } else {
            stop ();
        }
    }

    void stop () {
        Timber.d ( "LM Stop" );
        // Only a document still in flight is reset; after a report, finishedTaskBeforeAndStartNext
        // nulls the field, so a finished document keeps its model.
        if ( documentInProcess!=null ) {
            // Update the document to indicate that a process has not been generated yet
            // since it was terminated and needs to be generated again.
            documentDao.updateDocument( documentInProcess.getId(),null, null, 0 );
        }
        // Without a connection held by this pool, the current process is killed outright; with
        // one, the pool unbinds and stops LmGenerationService instead.
        if ( serviceConnection==null ) {
            Timber.d ( "LM Kill Process" );
            android.os.Process.killProcess ( android.os.Process.myPid () );
        } else {
            Timber.d ( "LM unbind and stop Service" );
            context.unbindService ( serviceConnection );
            serviceConnection = null;
            context.stopService ( new Intent ( context, LmGenerationService.class ) );
        }
        stopGenereteProcess ();
    }

    private void stopGenereteProcess () {
        Timber.d ( "LM send intent for stop" );
        Intent intent = new Intent(  context, GenerationProcessService.class);
        // An intent without extras, which GenerationProcessService.onStartCommand treats as a stop
        // and answers by killing its process.
        context.startService (intent);
    }


    public void finishedTaskBeforeAndStartNext () {
        // The document is reported and cleared only when a listener is set; the next document is
        // started in either case.
        if ( documentInProcess !=null&&listener!=null ) {
            listener.onModelReady(documentInProcess);
            documentInProcess = null;
        }
        startNextDocument();
    }

    /**
     * Pool-local listener; LmGenerationService adapts the binder callback to it.
     */
    public interface ICallback {
        void onModelReady ( DocumentEntity document );
    }
}
