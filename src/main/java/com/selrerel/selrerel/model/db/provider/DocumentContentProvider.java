/*
 * Implements DocumentDao on top of the app's content provider. Each method builds a document URI
 * from a PromptContentProvider code and passes its arguments only as selection arguments, with a
 * null selection string. It then turns the returned Cursor into DocumentEntity objects or a row
 * count. Reads run on the calling thread, except loadDocumentAsync, which queries on a new thread
 * and hands the result to the main thread through mHandler. loadAllDocuments also prunes entries
 * whose file is gone, deleting those rows while it filters. Writes convert entities to
 * ContentValues and send them to insert, update or delete URIs.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DocumentContentProvider implements DocumentDao {

    private final ContentResolver mContentResolver;
    /**
     * Bound to the main Looper, so every Runnable posted here runs on the UI thread, whichever
     * thread created this object or posted to it.
     */
    private final Handler         mHandler;
    private final Context         context;

    public DocumentContentProvider(Context context) {
        this.context = context;
        this.mContentResolver = context.getContentResolver();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public List<DocumentEntity> loadAllDocumentsByUser(String userId) {
        // With a null selection, how the user id is matched is decided by the provider's handling
        // of this URI code.
        Cursor cursor = mContentResolver.query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_BY_USER_ID),
                null, null, new String[]{userId}, null);
        return DocumentEntity.parseDocuments(cursor);
    }

    @Override
    public List<DocumentEntity> loadAllDocuments(int type, String userId) {
        Cursor cursor = mContentResolver.query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_BY_TYPE_AND_USER_ID),
                null, null, new String[]{String.valueOf(type), userId}, null);

        List<DocumentEntity> entities = DocumentEntity.parseDocuments(cursor);
        // A null parse result becomes an empty list, so callers of this method get a list even
        // when the query yields nothing.
        if (entities == null) {
            return new ArrayList<>();
        }
        List<DocumentEntity> remove = new ArrayList<>();
        for (DocumentEntity entity : entities) {
            // The file check is skipped only for entries that are not Synchronized and have
            // isNeedDownload false. A Synchronized entry is always checked. With file sync off,
            // any entry not marked deleted is checked whatever its status. With sync on, or for a
            // deleted entry, an unsynchronized entry is skipped.
            boolean isNeedDownload = !entity.isDeleted() && !isSyncEnabled();
            if (entity.getStatus() != DocumentStatus.Synchronized && !isNeedDownload) {
                continue;
            }
            File docFile = new File(entity.getPath());
            // An entry counts as gone only when its file is both unreadable and absent. An
            // existing file that cannot be read keeps its entry.
            if (!docFile.canRead() && !docFile.exists()) {
                // The document's file is gone: drop it from the result and the database
                remove.add(entity);
                deleteDocument(entity);
            }
        }
        // Removal is done after the loop because removing from entities inside the for-each loop
        // would throw ConcurrentModificationException. The database rows are already deleted by
        // this point.
        entities.removeAll(remove);
        return entities;
    }

    private boolean isSyncEnabled() {
        // The preference is read on every check, so a change to file sync takes effect on the next
        // loadAllDocuments call without rebuilding this object.
        return SelreRel.getApp().prefs().isFileSync();
    }

    @Override
    public DocumentEntity loadDocument(long id) {
        Cursor cursor = mContentResolver.query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_BY_DOCUMENT_ID),
                null, null, new String[]{String.valueOf(id)}, null);
        return DocumentEntity.parseCursor(cursor);
    }

    @Override
    public List<DocumentEntity> loadLocalDocuments() {
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_LOCAL), null, null,
                null, null);
        return DocumentEntity.parseDocuments(cursor);
    }

    @Override
    public List<DocumentEntity> loadUnsyncDocuments(String userId) {
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_LOCAL_UNSYNC), null, null,
                new String[]{userId}, null);
        return DocumentEntity.parseDocuments(cursor);
    }

    @Override
    public List<DocumentEntity> loadUnassignedDocuments() {
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_UNASSIGNED), null, null, null, null);
        return DocumentEntity.parseDocuments(cursor);
    }

    @Override
    public void loadDocumentAsync(final long documentId, final LoadAsyncContentProvider<DocumentEntity> callback) {
        // Each call starts its own thread, with no cancellation. onLoad is posted to the main
        // thread, so it runs after this method has returned and receives whatever parseCursor
        // produced.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = mContentResolver
                        .query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_BY_DOCUMENT_ID), null, null,
                                new String[]{String.valueOf(documentId)}, null);
                final DocumentEntity document = DocumentEntity.parseCursor(cursor);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(document);
                    }
                });
            }
        }).start();
    }

    @Override
    public DocumentEntity loadDocumentByRemoteId(int remoteId) {
        Cursor cursor = mContentResolver
                .query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_BY_REMOTE_ID), null, null,
                        new String[]{String.valueOf(remoteId)}, null);
        return DocumentEntity.parseCursor(cursor);
    }

    @Override
    public DocumentEntity loadDocumentWithoutLanguageModel() {
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_WITH_OUT_LANGUAGE), null, null,
                null, null);
        return DocumentEntity.parseCursor(cursor);
    }

    @Override
    public List<DocumentEntity> loadAllScripts() {
        Cursor cursor = mContentResolver
                .query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_SCRIPTS), null, null,
                        null, null);
        return DocumentEntity.parseDocuments(cursor);
    }

    @Override
    public long insert(DocumentEntity document) {
        Timber.d("insertDocument url=" + document.getUrl() + " name =" + document.getName()
                + " remoteId=" + document.getRemoteId());
        Uri uri = mContentResolver
                .insert(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_INSERT),
                        DocumentEntity.getContentValues(document));
        // The new row id is taken from the last path segment of the URI that the provider returns.
        return ContentUris.parseId(uri);
    }

    @Override
    public void updateDocument(DocumentEntity document) {
        Timber.d("updateDocument url=" + document.getUrl() + " name =" + document.getName()
                + " remoteId=" + document.getRemoteId());
        mContentResolver.update(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_UPDATE),
                DocumentEntity.getContentValues(document), null, null);
    }

    @Override
    public int updateDocument(long documentId, String languageModelPath, String pronunciationPath,
            long modificationDate) {
        // Only the id and the language model fields are set. The rest of the new entity keeps its
        // default values, and the ContentValues go to the language model update URI rather than
        // the full update URI.
        DocumentEntity entity = new DocumentEntity();
        entity.setId(documentId);
        entity.setLanguageModelFile(languageModelPath);
        entity.setPronunciationFile(pronunciationPath);
        entity.setLanguageModelGenerationTimestamp(modificationDate);
        // Returns the number of rows the provider reports as updated.
        return mContentResolver.update(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL),
                DocumentEntity.getContentValues(entity), null, null);
    }

    @Override
    public int updateDocument(long documentId, long position) {
        // Only the id and position are set on a fresh entity, and they are sent to the position
        // update URI.
        DocumentEntity entity = new DocumentEntity();
        entity.setId(documentId);
        entity.setPosition(position);
        return mContentResolver.update(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_UPDATE_POSITION),
                DocumentEntity.getContentValues(entity), null, null);
    }

    @Override
    public void deleteDocument(DocumentEntity document) {
        // Only the entity's id is used, as the single selection argument. Its other fields are
        // ignored.
        mContentResolver.delete(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_DELETE), null,
                new String[]{String.valueOf(document.getId())});
    }

    @Override
    public long loadCountScriptsNotSync() {
        // The result is the number of rows the query returns, not a value read from them. A null
        // cursor gives 0, and the cursor is closed here after its size is read.
        int count = 0;
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_SCRIPT_COUNT), null, null, null,
                null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public long loadCountNotecardsNotSync() {
        int count = 0;
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_NOTECARD_COUNT),
                null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public long loadCountScriptsByUserId(String userId) {
        // Same counting pattern as above, with the user id as the only selection argument.
        int count = 0;
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_SCRIPT_COUNT_BY_USER),
                null, null, new String[]{userId}, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public long loadCountNotecardsByUserId(String userId) {
        int count = 0;
        Cursor cursor = mContentResolver.query(
                PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_NOTECARD_COUNT_BY_USER),
                null, null, new String[]{userId}, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public List<DocumentEntity> loadDefaultDocument(String userId) {
        // Parsed with parseDocuments, so the result is a list and may hold more than one row for
        // the user.
        Cursor cursor = mContentResolver.query(PromptContentProvider.getDocumentUri(PromptContentProvider.CODE_DOCUMENT_DEFAULT_BY_USER),
                null, null, new String[]{userId}, null);
        return DocumentEntity.parseDocuments(cursor);
    }

}
