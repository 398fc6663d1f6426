/*
 * Keeps a local document database in step with a remote store and starts language-model generation
 * after documents change. Public operations do their work on new threads, except deleteDocument,
 * which runs on the caller's thread. Each private upload, update, download and delete helper first
 * writes an in-progress status, then calls syncStorage, then waits on a CountDownLatch until the
 * storage callback's own thread has saved the result, so a loop handles one document at a time.
 * synchronize reads the remote list, applies remote deletions, new and newer documents, pushes
 * newer local copies, and then handles local documents still waiting to sync. Status changes go
 * out as EventBus events, and the shared isSyncing flag keeps synchronize runs from overlapping.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.DocumentModel;
import com.selrerel.selrerel.model.event_bus.events.DocumentDeletedEvent;
import com.selrerel.selrerel.model.event_bus.events.DocumentStatusUpdEvent;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.interfaces.ISyncCallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Every document state change goes through documentDao, and the DocumentEntity status field
 * records progress: Pending, InProcess, InProcessDownload, Synchronized, Error, FailedToDownload
 * or NotSyncDoc.
 */
public class SyncManager implements ISyncManager {

    private Context context;
    private DocumentDao documentDao;
    private IRestClient restClient;
    private IFilesUtils filesUtils;
    private IPreferences preferences;
    private IOsUtil osUtil;
    private ISyncStorage syncStorage;
    private ILogentries logentries;
    private LmGenerationPool lmGenerationPool;
    /**
     * Used only by postSuccessEvent, so the final result of a successful synchronize reaches its
     * callback on the main thread.
     */
    private Handler mainHandler;
    /**
     * Set on the calling thread and cleared on worker or REST-callback threads, so it is volatile
     * to keep the value visible across them.
     */
    private volatile boolean isSyncing;

    /**
     * Giving the Handler the main looper directly lets this object be built on any thread and
     * still post to the main thread.
     */
    public SyncManager(Context context, DocumentDao documentDao, IRestClient restClient, IFilesUtils filesUtils, IPreferences preferences, IOsUtil osUtil, ISyncStorage syncStorage, LmGenerationPool lmGenerationPool, ILogentries logentries) {
        this.context = context;
        this.documentDao = documentDao;
        this.restClient = restClient;
        this.filesUtils = filesUtils;
        this.preferences = preferences;
        this.osUtil = osUtil;
        this.syncStorage = syncStorage;
        this.lmGenerationPool = lmGenerationPool;
        this.logentries = logentries;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void createDocument(DocumentEntity document, IDocOperationCallback operationCallback) {
        Timber.d("createDocument");
        new Thread(new Runnable() {
            @Override
            public void run() {

                long id = documentDao.insert(document);
                Timber.e("createDocument name" + document.getName() + " id=" + document.getRemoteId());
                if (operationCallback != null) operationCallback.onSuccess(id);

                // The upload blocks this worker thread until the storage callback has saved its
                // result, and only then does LM generation start.
                if (isSyncEnabled() && osUtil.isNetworkAvailable()) {
                    uploadDocument(id);
                }
                lmGenerationPool.startService();
            }
        }).start();
    }

    @Override
    public void updateDocument(DocumentEntity document, boolean contentChanged, IDocOperationCallback operationCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Timber.e("updateDocument name" + document.getName() + " id=" + document.getRemoteId());
                document.setUpdateTimestamp(new DateTime().getMillis(), contentChanged);
                document.setStatus(DocumentStatus.Pending);
                documentDao.updateDocument(document);
                if (operationCallback != null)
                    operationCallback.onSuccess(document.getId());

                if (isSyncEnabled() && osUtil.isNetworkAvailable()) {
                    // The private overload reloads the row by id, so it works from the values
                    // saved just above and not from the caller's object.
                    updateDocument(document.getId(), contentChanged);
                }
                lmGenerationPool.startService();
            }
        }).start();
    }

    @Override
    public void deleteDocument(long id, IDocOperation2Callback callback, boolean isAll) {
        DocumentEntity documentEntity = documentDao.loadDocument(id);
        if (!documentEntity.isSynchronizable()) {
            documentDao.deleteDocument(documentEntity);
            deleteLocalDoc(documentEntity);
        } else {
            documentEntity.setDeleted(true);
            documentEntity.setDeleteTimestamp(DateTime.now().getMillis());
            documentEntity.setUpdateTimestamp(DateTime.now().getMillis(), false);
            documentDao.updateDocument(documentEntity);

            // The token is checked for null here because its access token is read on the next
            // line.
            if (isSyncEnabled() && preferences.getToken() != null && osUtil.isNetworkAvailable()) {
                deleteDocument(documentEntity.getId(), preferences.getToken().getAccessToken(), isAll);
            }
        }

        // The callback gets the id on both paths, even if the remote delete failed and left the
        // row with Error status.
        callback.onSuccess(documentEntity.getId());
    }

    /**
     * The model and pronunciation files are deleted only when both are set. The document file is
     * deleted with no null check, and unlike deleteLocalFiles the database row is left alone.
     */
    private void deleteLocalDoc(DocumentEntity documentEntity) {
        if (documentEntity.getLanguageModelFile() != null
                && documentEntity.getPronunciationFile() != null) {
            filesUtils.deleteFile(documentEntity.getLanguageModelFile());
            filesUtils.deleteFile(documentEntity.getPronunciationFile());
        }
        filesUtils.deleteFile(documentEntity.getPath());
    }

    @Override
    public void synchronize(ISyncCallback<Boolean> callback) {
        if (!isSyncEnabled() || !osUtil.isNetworkAvailable()) {
            if (callback != null) callback.onSuccess(false);
            return;
        }
        if (isSyncing) {
            if (callback != null) callback.onSuccess(false);
            return;
        }
        isSyncing = true;

        // The success handler starts a new thread because the helpers it calls block on latches.
        restClient.getDocuments(new IRestClient.ICallback<List<DocumentModel>>() {

            @Override
            public void onSuccess(List<DocumentModel> response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty remote list skips reconciliation, but local documents
                        // waiting to sync are still handled below.
                        if (response != null && response.size() > 0) {
                            for (DocumentModel remoteDocument : response) {
                                // If the user id goes missing partway through, the run ends here.
                                // The flag is cleared, but the callback is never called and the
                                // local pass is skipped.
                                if(preferences.getUserId() == null) {
                                    isSyncing = false;
                                    return;
                                }
                                // Remote and local documents are matched by the remote ID stored
                                // on the local row.
                                DocumentEntity localDocument = documentDao.loadDocumentByRemoteId(remoteDocument.getID());


                                // A remote deletion removes the local files and row and posts the
                                // local id, which stays readable on the deleted entity object.
                                if (remoteDocument.isDeleted()) {
                                    if (localDocument != null) {
                                        deleteLocalDoc(localDocument);
                                        documentDao.deleteDocument(localDocument);
                                        EventBus.getDefault().post(new DocumentDeletedEvent(localDocument.getId()));
                                    }
                                } else {

                                    if (localDocument == null) {
                                        // A remote document not yet known locally gets a new
                                        // Pending row for the current user, with a path under the
                                        // notecards or scripts folder. The row must be inserted
                                        // before the download, because downloadDocument finds it
                                        // by remote id.
                                        DocumentEntity newDocument = new DocumentEntity(preferences.getUserId(), remoteDocument);
                                        newDocument.setStatus(DocumentStatus.Pending);
                                        File rootFolder;
                                        String name;

                                        if (newDocument.getType() == DocumentType.Notecard) {
                                            name = filesUtils.generateNewNotecardFileName(newDocument.getName());
                                            rootFolder = filesUtils.getNotecardsRootFolder();
                                        } else {
                                            name = filesUtils.generateFileByUrlExtension(newDocument.getUrl(), newDocument.getName());
                                            rootFolder = filesUtils.getScriptsRootFolder();
                                        }

                                        newDocument.setPath(rootFolder.getAbsolutePath() + File.separator + name);
                                        documentDao.insert(newDocument);
                                        // onProccessing is called directly on this worker thread,
                                        // not through mainHandler.
                                        if (callback != null)
                                            callback.onProccessing();
                                        downloadDocument(remoteDocument);
                                    } else if (remoteDocument.getDateOfLastUpdateTimestamp() > localDocument.getUpdateTimestamp()) {
                                        // Whole seconds mean sub-second gaps are ignored here.
                                        // Local 1700000001200 and remote 1700000000900 give
                                        // 1700000001 > 1700000000, so the local copy is pushed.
                                        // Local 1700000000900 and remote 1700000000100 both give
                                        // 1700000000, so nothing happens.
                                        downloadDocument(remoteDocument);
                                    }else if (((int)(remoteDocument.getDateOfLastUpdateTimestamp() / 1000)) < ((int)(new DateTime(localDocument.getUpdateTimestamp()).getMillis() / 1000))) {
                                        // Local copy is newer (compared in whole seconds): push deletion or update
                                        if (localDocument.isDeleted()) {
                                            // The two-argument overload passes isAll as true.
                                            deleteDocument(localDocument.getId(), preferences.getToken().getAccessToken());
                                        } else {
                                            Timber.d("updateDocument: remoteTime:%s", new DateTime(remoteDocument.getDateOfLastUpdateTimestamp()).toString());
                                            Timber.d("updateDocument: localDocument:%s", new DateTime(localDocument.getUpdateTimestamp()).toString());
                                            updateDocument(localDocument.getId(), false);
                                        }
                                    }

                                }
                            }
                        }

                        // After the remote list is handled, local rows that the DAO reports as
                        // unsynced for this user are pushed.
                        List<DocumentEntity> unsynchronizedDocuments = documentDao.loadUnsyncDocuments(preferences.getUserId());
                        if (unsynchronizedDocuments != null && unsynchronizedDocuments.size() > 0) {
                            for (DocumentEntity unsyncDoc : unsynchronizedDocuments) {
                                if (unsyncDoc.isDeleted()){
                                    // A deleted row with a remote id needs a remote delete. One
                                    // with no remote id was never uploaded, so only its files and
                                    // row are removed.
                                    if (unsyncDoc.getRemoteId() > 0) {
                                        deleteDocument(unsyncDoc.getId(), preferences.getToken().getAccessToken());
                                    } else {
                                        deleteLocalFiles(unsyncDoc);
                                    }
                                } else if ((unsyncDoc.getStatus() == DocumentStatus.InProcess || unsyncDoc.getStatus() == DocumentStatus.InProcessDownload) ||
                                        unsyncDoc.getStatus() == DocumentStatus.Synchronized || unsyncDoc.getRemoteId() != 0 || syncStorage.isSyncing(unsyncDoc)) {
                                    // Rows that are in flight, synchronized, already uploaded or
                                    // tracked by syncStorage are never uploaded as new. Of these,
                                    // only rows with a remote id that are not in flight are pushed
                                    // as updates.
                                    if (unsyncDoc.getRemoteId() > 0
                                            && unsyncDoc.getStatus() != DocumentStatus.InProcess
                                            && unsyncDoc.getStatus() != DocumentStatus.InProcessDownload
                                            && !syncStorage.isSyncing(unsyncDoc)) {
                                        updateDocument(unsyncDoc.getId(), false);
                                    }
                                } else {
                                    Timber.i("synchronize()");
                                    // This branch is reached only by rows with no remote id, not
                                    // in flight, not Synchronized and not tracked by syncStorage,
                                    // so they are uploaded as new documents.
                                    uploadDocument(unsyncDoc.getId());
                                }

                            }
                        }
                        // Success is posted to the main thread, while isSyncing is cleared here on
                        // the worker thread.
                        if (callback != null)
                            postSuccessEvent(callback, true);
                        isSyncing = false;
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Synchronization error");
                if (callback != null)
                    callback.onError(e);
                isSyncing = false;
            }
        });
    }

    @Override
    public void uploadAllDocuments() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DocumentEntity> documentEntities = documentDao.loadLocalDocuments();
                if (documentEntities != null) {
                    for (DocumentEntity documentEntity : documentEntities) {
                        Timber.d("uploadAllDocuments()");
                        uploadDocument(documentEntity.getId());
                    }
                }
            }
        }).start();
    }

    @Override
    public void setStatusNotSyncForDocuments() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DocumentEntity> documentEntities = documentDao.loadLocalDocuments();
                if (documentEntities != null) {
                    for (DocumentEntity documentEntity : documentEntities) {
                        Timber.d("updateDocumentNotSync()");
                        updateDocumentNotSync(documentEntity.getId());
                    }
                }
            }
        }).start();
    }



    @Override
    public void assignOwnerToUnassignedFiles(String userId, IDocOperationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DocumentEntity> documentEntities = documentDao.loadUnassignedDocuments();
                if (documentEntities != null) {
                    for (DocumentEntity documentEntity : documentEntities) {
                      
                        documentEntity.setUserId(userId);
                        documentDao.updateDocument(documentEntity);
                    }
                }

                if (callback != null) callback.onSuccess(0L);
            }

        }).start();
    }

    /**
     * Read from preferences on every call, so changing the setting affects the next operation.
     */
    private boolean isSyncEnabled() {
        return preferences.isFileSync();
    }

    /**
     * Used by the synchronize paths, which always pass isAll as true.
     */
    private void deleteDocument(final long documentId, final String accessToken) {
        deleteDocument(documentId, accessToken, true);
    }

    /**
     * A missing row returns at once without waiting. Otherwise this blocks until the storage
     * callback has either removed the local data or saved an Error status.
     */
    private void deleteDocument(final long documentId, final String accessToken, boolean isAll) {

        DocumentEntity document = documentDao.loadDocument(documentId);
        if (document == null) {
            Timber.e("deleteDocument -> document not found");
            return;
        }

        Timber.d("deleteDocument: %1s,%2s", document.getName(), String.valueOf(document.getRemoteId()));
        Timber.d("my_onRunTask -> %s", document.getStatus().toString());

        // A document that was not Synchronized loses its local files and row before the remote
        // request, whatever that request's result.
        if (document.getStatus() != DocumentStatus.Synchronized) {
            deleteLocalFiles(document);
        }

        // Blocks the calling worker thread until the storage callback has finished
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Each callback moves to a new thread for its database work and counts down only
        // afterwards, so await returns only after the row has been removed or updated.
        syncStorage.deleteDocument(document, accessToken, new ISyncStorage.ICallback<DocumentModel>() {
            @Override
            public void onSuccess(DocumentModel result) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Timber.d("sync_success_run");
                                deleteLocalFiles(document);
                                countDownLatch.countDown();
                            }
                        }).start();

            }

            @Override
            public void onError(Throwable t) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // On failure the row keeps its deleted flag and is marked Error, so the UI
                        // can show it and the local pass can try again.
                        document.setStatus(DocumentStatus.Error);
                        documentDao.updateDocument(document);
                        countDownLatch.countDown();
                    }
                }).start();
            }
        }, isAll);

        // An interrupt ends the wait early. The exception is printed and the method returns while
        // the storage callback may still be pending.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike deleteLocalDoc, this null-checks the document path and also deletes the database row.
     */
    private void deleteLocalFiles(DocumentEntity document) {
        if (document.getLanguageModelFile() != null && document.getPronunciationFile() != null) {
            filesUtils.deleteFile(document.getLanguageModelFile());
            filesUtils.deleteFile(document.getPronunciationFile());
        }

        if (document.getPath() != null) {
            filesUtils.deleteFile(document.getPath());
        }

        documentDao.deleteDocument(document);
    }



    /**
     * A missing or unsyncable document is ignored, and the message logged for it says
     * createDocument.
     */
    private void updateDocumentNotSync(final long documentId) {
        final DocumentEntity document = documentDao.loadDocument(documentId);

        if (document == null || !document.isSynchronizable()) {
            Timber.e("createDocument -> document == null || !document.isSynchronizable()");
            return;
        }

        Timber.d("updated DocumentEntity not sync: %s", document.getName());
        document.setStatus(DocumentStatus.NotSyncDoc);
        documentDao.updateDocument(document);
    }

    /**
     * Only rows that are syncable and not in flight or NotSyncDoc are uploaded. The status is
     * saved as InProcess before the request, so a later call that reloads this row sees it and
     * returns early.
     */
    private void uploadDocument(final long documentId) {
        final DocumentEntity document = documentDao.loadDocument(documentId);

        if (document == null || !document.isSynchronizable()) {
            Timber.e("createDocument -> document == null || !document.isSynchronizable()");
            return;
        }

        if (document.getStatus() == DocumentStatus.InProcess ||
                document.getStatus() == DocumentStatus.InProcessDownload ||
                document.getStatus() == DocumentStatus.NotSyncDoc) {

            Timber.d("document upload already in process: %s", document.getName());
            return;
        }

        Timber.d("uploadDocument: %1s,%2s", document.getName(), String.valueOf(document.getRemoteId()));
        document.setStatus(DocumentStatus.InProcess);
        documentDao.updateDocument(document);
        EventBus.getDefault().post(DocumentStatusUpdEvent.createForStarted(document.getId()));
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Passes false where the update path passes true, and the callbacks work the same way in
        // both.
        syncStorage.uploadDocument(document, false, new ISyncStorage.ICallback<DocumentModel>() {
            @Override
            public void onSuccess(final DocumentModel result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The row takes the server's URL, remote id and update timestamp. Because
                        // the timestamps then match, the next synchronize skips this document
                        // under both time comparisons.
                        document.setStatus(DocumentStatus.Synchronized);
                        document.setUrl(result.getFileURL());
                        document.setRemoteId(result.getID());
                        document.setSyncAtTimestamp(DateTime.now().getMillis());
                        document.setUpdateTimestamp(result.getDateOfLastUpdateTimestamp(), false);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(DocumentStatusUpdEvent.createForFinished(document.getId()));
                        countDownLatch.countDown();
                        // Counting down before starting the service releases the waiting thread as
                        // soon as the row is saved.
                        lmGenerationPool.startService();
                    }
                }).start();
            }

            @Override
            public void onError(final Throwable t) {
                // Failures print the stack trace, mark the row Error and post an error event that
                // carries the throwable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        t.printStackTrace();
                        document.setStatus(DocumentStatus.Error);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(DocumentStatusUpdEvent.createForError(document.getId(), t));
                        countDownLatch.countDown();
                    }
                }).start();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like uploadDocument, except that only NotSyncDoc stops it, so a row already InProcess
     * is still pushed. contentChanged is passed on to the timestamp setter on success.
     */
    private void updateDocument(final long documentId, boolean contentChanged) {
        final DocumentEntity document = documentDao.loadDocument(documentId);
        if (document == null || !document.isSynchronizable()) {
            Timber.e("updateDocument -> document == null || !document.isSynchronizable()");
            return;
        }

        if (document.getStatus() == DocumentStatus.NotSyncDoc) {
            Timber.d("document not sync: %s", document.getName());
            return;
        }

        Timber.d("updateDocument: %1s,%2s", document.getName(), String.valueOf(document.getRemoteId()));
        document.setStatus(DocumentStatus.InProcess);
        documentDao.updateDocument(document);
        EventBus.getDefault().post(DocumentStatusUpdEvent.createForStarted(document.getId()));
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The second argument is true here, while the new-upload path passes false.
        syncStorage.uploadDocument(document, true, new ISyncStorage.ICallback<DocumentModel>() {
            @Override
            public void onSuccess(final DocumentModel result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        document.setStatus(DocumentStatus.Synchronized);
                        document.setUrl(result.getFileURL());
                        document.setRemoteId(result.getID());
                        document.setSyncAtTimestamp(DateTime.now().getMillis());
                        // Setting the server timestamp here keeps the next synchronize from
                        // pushing or downloading this document again.
                        document.setUpdateTimestamp(result.getDateOfLastUpdateTimestamp(), contentChanged);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(DocumentStatusUpdEvent.createForFinished(document.getId()));
                        countDownLatch.countDown();
                        lmGenerationPool.startService();
                    }
                }).start();
            }

            @Override
            public void onError(final Throwable t) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        t.printStackTrace();
                        document.setStatus(DocumentStatus.Error);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(DocumentStatusUpdEvent.createForError(document.getId(), t));
                        countDownLatch.countDown();
                    }
                }).start();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the local row to exist already for this remote id, which synchronize makes sure of
     * by inserting new documents first.
     */
    private void downloadDocument(final DocumentModel remoteDocument) {
        final DocumentEntity document = documentDao.loadDocumentByRemoteId(remoteDocument.getID());
        if (document == null) {
            Timber.e("downloadDocument -> loadDocumentByRemoteId is null");
            return;
        }

        Timber.d("downloadDocument: %1s,%2s", document.getName(), String.valueOf(document.getRemoteId()));
        document.setUrl(remoteDocument.getFileURL());
        document.setStatus(DocumentStatus.InProcessDownload);
        documentDao.updateDocument(document);
        // The old file is deleted before the download starts, so a failed download leaves no local
        // copy of the content.
        filesUtils.deleteFile(document.getPath());
        EventBus.getDefault().post(new DocumentStatusUpdEvent(document.getId(), DocumentStatus.InProcessDownload));
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        syncStorage.downloadDocument(document, new ISyncStorage.ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(final DocumentEntity result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        document.setStatus(DocumentStatus.Synchronized);
                        document.setSyncAtTimestamp(DateTime.now().getMillis());
                        // The remote timestamp is saved with content-changed set to true, so the
                        // next synchronize sees equal times and leaves the document alone.
                        document.setUpdateTimestamp(remoteDocument.getDateOfLastUpdateTimestamp(), true);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(DocumentStatusUpdEvent.createForFinished(document.getId()));
                        countDownLatch.countDown();
                        lmGenerationPool.startService();
                    }
                }).start();
            }

            @Override
            public void onError(final Throwable t) {
                Timber.e(t, "onError");
                logentries.log("Download Doc error =" + (t != null ? t.getMessage() : "Throwable is null"));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DocumentStatus status = DocumentStatus.Error;
                        // A missing storage key is given FailedToDownload, and every other failure
                        // becomes Error. Both post an event with that status.
                        if (t instanceof ISyncStorage.StorageKeyNotExistException) {
                            status = DocumentStatus.FailedToDownload;
                        }
                        document.setStatus(status);
                        documentDao.updateDocument(document);
                        EventBus.getDefault().post(new DocumentStatusUpdEvent(document.getId(), status));
                        countDownLatch.countDown();
                    }
                }).start();
            }
        });

        // An interrupt is printed and also sent to logentries before the method returns without
        // waiting.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            logentries.log("Download Doc error =" + e.getMessage());
        }
    }

    /**
     * Posts onSuccess to the main looper, so the callback runs later on the main thread, after
     * this method has returned.
     */
    private <T> void postSuccessEvent(final ICallback<T> callback, final T data) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }
}
