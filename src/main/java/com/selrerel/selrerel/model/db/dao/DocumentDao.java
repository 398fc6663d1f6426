/*
 * Declares the operations on stored documents: single loads by a local or remote id, list and
 * count queries (several keyed by a user id or an int type), insert, updates and delete.
 * loadDocumentAsync passes its result to a LoadAsyncContentProvider callback instead of returning
 * it. updateDocument is overloaded to change either the remote id, or the name, path and content
 * timestamp of the row with the given local id.
 */
package com.selrerel.selrerel.model.db.dao;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;

import java.util.List;

public interface DocumentDao {
    DocumentEntity loadDocument(long documentId);

    void loadDocumentAsync(long documentId, LoadAsyncContentProvider<DocumentEntity> callback);

    DocumentEntity loadDocumentByRemoteId(int remoteId);

    List<DocumentEntity> loadDefaultDocument(String userId);

    List<DocumentEntity> loadAllDocumentsByUser(String userId);

    List<DocumentEntity> loadUnsyncDocuments(String userId);

    List<DocumentEntity> loadAllDocuments(int type, String userId);

    List<DocumentEntity> loadAllScripts();

    void deleteDocument(DocumentEntity documentEntity);

    int updateDocument(long localId, long remoteId);

    int updateDocument(long localId, String name, String localPath, long contentUpdateTimestamp);

    DocumentEntity loadDocumentWithoutLanguageModel();

    void updateDocument(DocumentEntity document);

    long insert(DocumentEntity documentEntity);

    List<DocumentEntity> loadLocalDocuments();

    long loadCountScriptsByUserId(String userId);

    long loadCountNotecardsByUserId(String userId);

    long loadCountNotecardsNotSync();

    long loadCountScriptsNotSync();

    List<DocumentEntity> loadUnassignedDocuments();
}
