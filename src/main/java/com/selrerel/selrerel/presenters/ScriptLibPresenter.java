/*
 * Ties the shared document-list presenter to scripts: loading and deleting are delegated to the
 * scripts provider, and files pass through unchanged. Everything else, including the call order
 * for loading and deleting, comes from ABaseDocFragListPresenter, which receives the other
 * dependencies through the constructor.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.views.interfaces.IScriptLibFragView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScriptLibPresenter extends ABaseDocFragListPresenter<IScriptLibFragView> {
    private IScriptsProvider scriptsProvider;

    public ScriptLibPresenter(IScriptLibFragView view, IPreferences prefs, ISyncManager syncManager, IFilesUtils filesUtils, IOsUtil osUtil, IScriptsProvider scriptsProvider, LmGenerationPool lmGenerationPool, IFeatureScriptAvailablePref scriptAvailable, IFeatureNotecardAvailablePref featureNoteCard) {
        super(view, prefs, syncManager, filesUtils, osUtil, lmGenerationPool, scriptAvailable, featureNoteCard);
        this.scriptsProvider = scriptsProvider;
    }

    @Override
    public void deleteDocument(DocumentEntity entity, ICallback<Boolean> callback) {
        scriptsProvider.removeScript(entity, callback);
    }

    @Override
    protected void loadDocumentsList(ICallback<List<DocumentEntity>> callback) {
        scriptsProvider.getScripts(callback);
    }

    @Override
    protected ArrayList<File> convertDocuments(ArrayList<File> files) {
        return files;
    }
}
