/*
 * Asynchronous script store whose results arrive through ICallback. It lists scripts as
 * DocumentEntity items and loads content as SpannableStringBuilder, either by id or from a
 * document with its styling. Scripts are created from a Spannable, with an optional isSynced flag,
 * and updated with the same flag. Two count methods return unsynced totals directly.
 */
package com.selrerel.selrerel.di.providers;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.util.List;

public interface IScriptsProvider {

    void getScripts(ICallback<List<DocumentEntity>> callback);

    void loadScriptContent(String documentId, ICallback<SpannableStringBuilder> callback);

    void loadScriptContentStyle(DocumentEntity document, ICallback<SpannableStringBuilder> callback);

    void createScript(String name, Spannable content, ICallback<DocumentEntity> callback);

    void createScript(String name, Spannable content,boolean isSynced, ICallback<DocumentEntity> callback);

    void updateScript(DocumentEntity document, String name, Spannable content,boolean isSynced, ICallback<DocumentEntity> callback);

    void removeScript(DocumentEntity document, ICallback<Boolean> callback);

    /**
     * Adds an isRemote flag to removal, which the two-argument overload does not take.
     */
    void removeScript(DocumentEntity document, ICallback<Boolean> callback,boolean isRemote);

    long countNotSyncScripts();

    /**
     * Counts unsynced scripts for the given owner; the parameter is named owner even though the
     * method name says userIs.
     */
    long countNotSyncScriptsByUserIs(String owner);

}
