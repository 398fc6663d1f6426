/*
 * Synchronizes documents, reporting the overall result through ISyncCallback. It also creates,
 * updates and deletes single documents with per-document callbacks, marks documents as not synced,
 * uploads all documents, and gives files with no owner to a user id.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ISyncCallback;

public interface ISyncManager {
    void synchronize(ISyncCallback<Boolean> callback);

    /**
     * The documentId is a long, and isRemote is passed in by the caller. The callback must be the
     * error-aware IDocOperation2Callback.
     */
    void deleteDocument(long documentId, IDocOperation2Callback callback, boolean isRemote);

    void createDocument(DocumentEntity document, IDocOperationCallback callback);

    void updateDocument(DocumentEntity document, boolean isNeedSync, IDocOperationCallback callback);

    void setStatusNotSyncForDocuments();

    void uploadAllDocuments();

    void assignOwnerToUnassignedFiles(String userId, IDocOperationCallback callback);

    interface IDocOperationCallback {
        void onSuccess(long documentId);
    }

    /**
     * Adds onError to the success callback; only deleteDocument requires this form.
     */
    interface IDocOperation2Callback extends IDocOperationCallback {
        void onError(Throwable e);
    }
}
