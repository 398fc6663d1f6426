/*
 * Supplies the shared document list presenter with notecard loading and deleting, and turns
 * imported files into notecards. In convertDocuments, files with an html extension go back to the
 * caller as they are. Every other file is read as text, converted to HTML and passed to the
 * provider as a new notecard named after the file without its timestamp. Its source file is
 * deleted if creation succeeds.
 */
package com.selrerel.selrerel.presenters;

import android.text.SpannedString;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.views.interfaces.INotecardFragLibView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotecardLibPresenter extends ABaseDocFragListPresenter<INotecardFragLibView> {
    /**
     * Backs loading, deleting and creating notecards for this list.
     */
    private INotecardsProvider notecardsProvider;

    public NotecardLibPresenter(
            INotecardFragLibView view,
            IPreferences preferences,
            ISyncManager syncManager,
            IFilesUtils filesUtils,
            IOsUtil osUtil,
            INotecardsProvider notecardsProvider,
            LmGenerationPool lmGenerationPool,
            IFeatureScriptAvailablePref scriptAvailablePref,
            IFeatureNotecardAvailablePref notecardAvailablePref) {
        super(view, preferences, syncManager, filesUtils, osUtil, lmGenerationPool, scriptAvailablePref, notecardAvailablePref);
        this.notecardsProvider = notecardsProvider;
    }

    @Override
    public void deleteDocument(DocumentEntity document, ICallback<Boolean> callback) {
        notecardsProvider.removeNotecard(document, callback);
    }

    @Override
    protected ArrayList<File> convertDocuments(ArrayList<File> items) {
        ArrayList<File> newItems = new ArrayList<>();
        for (File item : items) {
            String ext = filesUtils.getFileExtension(item.getName());
            if ("html".equalsIgnoreCase(ext)) {
                newItems.add(item);
                continue;
            }

            String notecardContent;
            try {
                notecardContent = filesUtils.readFileContent(item);
            } catch (IOException e) {
                // A read failure creates no notecard, and the file is kept.
                e.printStackTrace();
                continue;
            }

            // The title comes from the file name, with the timestamp stripped by filesUtils.
            String notecardTitle = filesUtils.readFileName(item);
            notecardTitle = filesUtils.removeTimestamp(notecardTitle);

            // The source file is deleted only once the notecard has been created; on failure
            // it is kept.
            final File sourceFile = item;
            notecardsProvider.createNotecard(
                    notecardTitle,
                    new ConverterSpannedToHtml().convert(new SpannedString(notecardContent), RTFormat.HTML).getText().toString(),
                    new ICallback<DocumentEntity>() {
                        @Override
                        public void onSuccess(DocumentEntity item) {
                            sourceFile.delete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            //ignored
                        }
                    }
            );
        }
        return newItems;
    }

    @Override
    protected void loadDocumentsList(ICallback<List<DocumentEntity>> callback) {
        // The base presenter's list is filled from the provider's notecards.
        notecardsProvider.getNotecards(callback);
    }
}
