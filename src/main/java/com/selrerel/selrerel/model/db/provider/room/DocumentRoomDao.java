/*
 * Declares the raw document-table operations: writes return a row id or an affected-row count, and
 * every read returns an open Cursor that the caller must iterate and close.
 */
package com.selrerel.selrerel.model.db.provider.room;

import android.database.Cursor;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;

public interface DocumentRoomDao {

    long insert(DocumentEntity documentEntity);

    int deleteDocument(DocumentEntity documentEntity);

    int updateDocument(DocumentEntity documentEntity);

    /**
     * Rewrites only the language-model file, the pronunciation file and the generation timestamp
     * of the row with this id, and leaves other columns alone.
     */
    int updateDocument(long id, String languageModelFile, String pronunciationFile, long languageModelGenerationTimestamp);

    /**
     * Changes only the position column of one row.
     */
    int updateDocument(long id, long position);

    Cursor loadAllDocuments();

    Cursor loadAllDocumentsByUser(String userId);

    Cursor loadAllDocuments(int type, String userId);

    Cursor loadDocument(long id);

    Cursor loadLocalDocuments();

    Cursor loadUnsyncDocuments(String userId);

    Cursor loadUnassignedDocuments();

    Cursor loadDeletedDocuments();

    Cursor loadDocumentAsync(long id);

    Cursor loadDocumentByRemoteId(int remoteId);

    Cursor loadDocumentWithoutLanguageModel();

    Cursor loadAllScripts();

    Cursor loadCountOfNotecards();

    Cursor loadCountOfNotecardsByUserId(long userId);

    Cursor loadCountOfScripts();

    Cursor loadCountOfScriptsByUserId(long userId);

    Cursor loadDefaultDocumentsByUserId(String userId);
}
