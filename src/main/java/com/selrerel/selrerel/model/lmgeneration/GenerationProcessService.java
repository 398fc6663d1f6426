/*
 * Started service that builds language model files for one document on a worker thread, records
 * them in the database and signals completion by broadcast. An intent with extras carries the
 * document under the DOC key and starts a run; an intent without extras stops the service and
 * kills its process. The worker reads the document file and has the generation utility write model
 * and pronunciation files into the LM folder. It then stores their paths and a timestamp through
 * the DAO, broadcasts FINISHED_TASK and stops the process.
 */
package com.selrerel.selrerel.model.lmgeneration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class GenerationProcessService extends Service {
    
  
    private Thread thread;

    @Inject
    IOsUtil osUtil;
    @Inject
    IFilesUtils filesUtils;
    @Inject
    ILmGenerationUtil lmGenerationUtil;
    @Inject
    DocumentDao documentDao;

    @Override
    public int onStartCommand ( Intent intent, int flags, int startId ) {
        SelreRel.getApp ().inject(this);

        Timber.d ("onStartCommand");
        // A null or extras-free intent is the stop request; LmGenerationPool.stopGenereteProcess
        // sends exactly such an intent.
        if ( intent != null && intent.getExtras()!=null ) {
            // A new run starts only when no worker exists, or when the old one is no longer alive
            // and is flagged interrupted; otherwise the request is dropped.
            if ( thread == null || ( !thread.isAlive() && thread.isInterrupted() ) ) {
                DocumentEntity document = intent.getParcelableExtra("DOC");
                Timber.d("document name =" + document.getName());
                generateLM(document);
            }
        }else{
            Timber.d ("killProcess and onDestroy");
            stop();
        }
        // START_NOT_STICKY means the system does not recreate the service after its process dies,
        // which matters because stop kills the process.
        return START_NOT_STICKY;
    }

    // stops the service and kills this process
    private void stop () {
        // Stops the service, runs onDestroy directly, then kills the current process, which ends
        // every thread in it.
        stopSelf();
        onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public IBinder onBind ( Intent intent ) {
        // Used only in case of bound services.
        return null;
    }

    public void generateLM(final DocumentEntity document) {
      // The worker is kept in the field so that onStartCommand can tell whether a run is in
      // progress.
      thread =   new Thread ( () -> {
            Timber.d("Start Thread generateLM");
            File docFile = new File ( document.getPath () );
            // Starts empty, so a failed read still goes on and generates from an empty string.
            String documentContent = "";
            try {
                documentContent = filesUtils.readFileContent ( docFile );
            } catch ( IOException e ) {
                e.printStackTrace ();
            }

            //generate the lm and dic files and store them in lm folder
            lmGenerationUtil.generateLm(documentContent , document.getName (), osUtil.getLmFolder(),osUtil.getLMTempFolder());
            // The model and pronunciation paths are asked of the utility by document name and LM
            // folder, the same pair that was given to generateLm.
            document.setLanguageModelFile(lmGenerationUtil.getLmFile ( document.getName (), osUtil.getLmFolder()));
            document.setPronunciationFile(lmGenerationUtil.getPronunciationFile ( document.getName (), osUtil.getLmFolder()));
            document.setLanguageModelGenerationTimestamp(osUtil.getTimestamp());

            //save path of document in Room DB
            try {
                // Persists the paths and timestamp by document id;
                // LmGenerationPool.verifyLanguageModels later clears them if the files vanish or
                // the content timestamp is newer.
                documentDao.updateDocument ( document.getId(), document.getLanguageModelFile (), document.getPronunciationFile (), document.getLanguageModelGenerationTimestamp () );
            } catch ( Exception e ) {
                e.printStackTrace ();
            }

            //send broadcast to other process and stop this process
            sendBroadcastToOtherProcess();
            // stop kills this process, so the FINISHED_TASK broadcast is sent before it;
            // LmGenerationService hears that broadcast and starts the next document.
            stop();
            thread.interrupt();
            thread= null;
        } );
        thread.start();
    }

    private void sendBroadcastToOtherProcess() {
        Timber.d ( "Send Broadcast" );
        Intent intent = new Intent ( "com.selrerel.selrerel.FINISHED_TASK" );
        // The action string must match the IntentFilter that LmGenerationService registers in
        // onCreate.
        sendBroadcast (intent);
    }

}
