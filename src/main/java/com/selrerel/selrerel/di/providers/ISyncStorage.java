/*
 * Declares how documents are synced with remote storage. Upload, delete and download each report
 * back through an ICallback with either a result or a Throwable. isSyncing answers a yes/no query
 * for one document, and StorageKeyNotExistException carries a fixed message about a missing Amazon
 * S3 key.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.DocumentModel;

public interface ISyncStorage {
    /**
     * The success parameter is named documentUID, but it carries whatever T the operation
     * declares: a DocumentModel for upload and delete, a DocumentEntity for download.
     */
    interface ICallback<T> {
        void onSuccess(T documentUID);

        void onError(Throwable error);
    }

    void uploadDocument(DocumentEntity document, boolean isLoadEvent, ICallback<DocumentModel> iCallback);

    void deleteDocument(DocumentEntity document, String remoteId, ICallback<DocumentModel> iCallback, boolean isDeleteDocument);

    void downloadDocument(DocumentEntity document, ICallback<DocumentEntity> iCallback);

    boolean isSyncing(DocumentEntity document);

    class StorageKeyNotExistException extends Exception {
        public StorageKeyNotExistException() {
            super("The specified key does not exist on AmazonS3.");
        }
    }
}
