/*
 * Asynchronous notecard store. Listing, loading, creating, updating and removing all report
 * through ICallback. Content is loaded either from a DocumentEntity or from a document id. A
 * notecard can be created from a string or from a list of Card, each with an optional isSynced
 * flag. Only the two counts of unsynced notecards return a value directly.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.util.ArrayList;
import java.util.List;

public interface INotecardsProvider {

    void getNotecards(ICallback<List<DocumentEntity>> callback);

    void loadNotecardContent(DocumentEntity document, ICallback<ArrayList<Card>> callback);

    void loadNotecardContent(String documentId, ICallback<ArrayList<Card>> callback);

    void createNotecard(String name, String content, ICallback<DocumentEntity> callback);


    /**
     * Same as the string overload, but lets the caller set whether the new notecard is marked as
     * synced.
     */
    void createNotecard(String name, String content, boolean isSynced, ICallback<DocumentEntity> callback);

    void addNewCard(DocumentEntity document, Card cardDB, ICallback<DocumentEntity> callback);

    void createNotecard(String name, ArrayList<Card> content, ICallback<DocumentEntity> callback);

    /**
     * The list-of-Card form of the same choice: the caller sets the initial synced state.
     */
    void createNotecard(String name, ArrayList<Card> content,boolean isSynced, ICallback<DocumentEntity> callback);

    void updateNotecard(DocumentEntity document, String name, ArrayList<Card> content, ICallback<DocumentEntity> callback);

    void removeNotecard(DocumentEntity document, ICallback<Boolean> callback);

    /**
     * Returns the count at once, with no callback, unlike the other operations; the next method
     * limits it to one user id.
     */
    long countNotSyncNotecards();

    long countNotSyncNotecardsByUserId(String userId);
}
