/*
 * Provides the default documents: a synchronous getter, a callback-based lookup of those to copy,
 * an async copy step, and a step that creates documents from a given list.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.entities.DefaultDocument;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.util.List;

public interface IDefaultDocsProvider {

    List<DefaultDocument> getDefaultDocs();

    void getDefaultDocsToCopy(ICallback<List<DefaultDocument>> callback);

    void copyDefaultsDocsAsync(List<DefaultDocument> defaultDocs);

    void createDocumentsFromDefaults(List<DefaultDocument> defaultDocs);

}
