/*
 * Decides which bundled default documents a user should get and creates them as real notecards or
 * scripts. getDefaultDocsToCopy checks the user's stored default documents on a background thread,
 * may delete an outdated notecard, and passes a list of DefaultDocument entries to its callback;
 * that list is then given to copyDefaultsDocsAsync or createDocumentsFromDefaults. Each entry is
 * copied from the assets into the cache directory, read to text through IFilesUtils, and passed to
 * the notecard or script provider, with the calling thread blocked until that provider calls back.
 * Two preference flags, created-default and updated-notecard, are set after each batch and steer
 * every later check.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.SpannableString;

import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.DefaultDocument;
import com.selrerel.selrerel.model.interfaces.ICallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class DefaultDocsProviderImpl implements IDefaultDocsProvider {

    private static final String OLD_NAME_NOTECARD_DOC = "Digital Notecard Tutorial";
    /**
     * Display name of the notecard default; its asset is this name plus ".html" under "docs/".
     */
    private static final String NEW_NAME_NOTECARD_DOC = "Notecard Tutorial Default";

    private Context context;
    private IPreferences preferences;
    private IFilesUtils filesUtils;
    private DocumentDao documentDao;
    private INotecardsProvider notecardsProvider;
    private IScriptsProvider scriptsProvider;

    public DefaultDocsProviderImpl(Context context, IPreferences preferences,
                                   IFilesUtils filesUtils, DocumentDao documentDao,
                                   INotecardsProvider notecardsProvider, IScriptsProvider scriptsProvider) {
        this.context = context;
        this.preferences = preferences;
        this.filesUtils = filesUtils;
        this.documentDao = documentDao;
        this.notecardsProvider = notecardsProvider;
        this.scriptsProvider = scriptsProvider;
    }

    @Override
    public void getDefaultDocsToCopy(ICallback<List<DefaultDocument>> callback) {
        //Runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // hasOldNotecard ends true only when an existing notecard is kept, while
                // replacedOldNotecard records that one was deleted so that a fresh one is offered
                // even when the created flag is already set.
                boolean hasOldScript = false;
                boolean hasOldNotecard = false;
                boolean replacedOldNotecard = false;

                String uid = preferences.getUserId();
                // A null result skips the loop, leaving the choice to the preference flags alone.
                List<DocumentEntity> loadDefaultDocument = documentDao.loadDefaultDocument(uid);
                if (loadDefaultDocument != null) {
                    for (DocumentEntity doc : loadDefaultDocument) {
                        if (doc.getType() == DocumentType.Notecard) {
                            // A notecard not yet updated is deleted and replaced with the default doc
                            hasOldNotecard = true;
                            if (!preferences.isUpdatedNotecardDefaultDoc()) {
                                documentDao.deleteDocument(doc);
                                hasOldNotecard = false;
                                replacedOldNotecard = true;
                            }
                        }
                        if (doc.getType() == DocumentType.Script) {
                            hasOldScript = true;
                        }
                    }
                }
                List<DefaultDocument> defaultDocuments = new ArrayList<>(3);

                //If there already are notecard default doc created, does nothing
                if (!hasOldNotecard && (replacedOldNotecard || !preferences.isCreatedDefaultDoc())) {
                    defaultDocuments.add(new DefaultDocument(
                            NEW_NAME_NOTECARD_DOC, "docs/", NEW_NAME_NOTECARD_DOC + ".html", DocumentType.Notecard
                    ));
                }

                //If there already are scripts, does nothing
                if (!hasOldScript && !preferences.isCreatedDefaultDoc()) {
                    defaultDocuments.add(new DefaultDocument(
                            "Ronald Reagan - Challenger", "docs/", "Ronald Reagan - Challenger.docx", DocumentType.Script
                    ));
                    defaultDocuments.add(new DefaultDocument(
                            "Winston Churchill - Finest Hour", "docs/", "Winston Churchill - Finest Hour.docx", DocumentType.Script
                    ));
                }
                // onSuccess runs on this worker thread, not the main thread, so UI work in the
                // callback has to be moved by the caller.
                callback.onSuccess(defaultDocuments);
            }
        }).start();
    }

    @Override
    public void copyDefaultsDocsAsync(List<DefaultDocument> defaultDocuments) {
        //Runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // createDocumentsFromDefaults waits on each provider callback in turn, so it is
                // run on its own thread here.
                createDocumentsFromDefaults(defaultDocuments);
            }
        }).start();
    }

    @Override
    public void createDocumentsFromDefaults(List<DefaultDocument> defaultDocuments) {
        // An IOException for one document is logged and the loop moves on to the next, but an
        // UnsupportedOperationException leaves the loop and the flags below stay unset.
        for (DefaultDocument defaultDocument : defaultDocuments) {
            try {
                createDocFromDefault(defaultDocument);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both flags are set even when some copies failed, so a later getDefaultDocsToCopy will
        // not offer those documents again.
        preferences.setUpdatedNotecardDefaultDoc(true);
        preferences.setCreatedDefaultDoc(true);
    }

    @Override
    @Deprecated
    public List<DefaultDocument> getDefaultDocs() {
        String uid = preferences.getUserId();
        List<DocumentEntity> loadDefaultDocument = documentDao.loadDefaultDocument(uid);
        List<DefaultDocument> defaultDocuments = new ArrayList<>(3);

        //If there already are notecard default doc created, does nothing
        if (!preferences.isUpdatedNotecardDefaultDoc()) {
            defaultDocuments.add(new DefaultDocument(
                    NEW_NAME_NOTECARD_DOC, "docs/", NEW_NAME_NOTECARD_DOC + ".html", DocumentType.Notecard
            ));
        } else {
            //Notecard already updated, return the default scripts
            defaultDocuments.add(new DefaultDocument(
                    "Ronald Reagan - Challenger", "docs/", "Ronald Reagan - Challenger.docx", DocumentType.Script
            ));
            defaultDocuments.add(new DefaultDocument(
                    "Winston Churchill - Finest Hour", "docs/", "Winston Churchill - Finest Hour.docx", DocumentType.Script
            ));
        }
        preferences.setUpdatedNotecardDefaultDoc(true);
        preferences.setCreatedDefaultDoc(true);
        return defaultDocuments;
    }

    private void createDocFromDefault(DefaultDocument defaultDocument) throws IOException {
        DocumentType documentType = defaultDocument.getDocumentType();

        // The temp file keeps the asset's file name, so its extension (.html or .docx) selects the
        // reader used by readFileContent.
        File fileTmp = new File(context.getCacheDir(), defaultDocument.getFileNameInAssets());
        boolean success = copyFileFromAssets(defaultDocument.getFolderInAssets() + defaultDocument.getFileNameInAssets(), fileTmp);
        // A failed asset copy returns normally, so the caller's loop carries on and the document
        // is not created.
        if (!success) {
            return;
        }
        String html = filesUtils.readFileContent(fileTmp);
        // The temp copy is removed once its text is in memory, before the provider is called.
        fileTmp.delete();

        //Both create methods block until the provider calls back
        if (documentType == DocumentType.Notecard) {
            createNotecard(defaultDocument.getName(), html);
        } else if (documentType == DocumentType.Script) {
            createScript(defaultDocument.getName(), html);
        } else {
            throw new UnsupportedOperationException("This document type is not supported: " + defaultDocument.getDocumentType());
        }
    }

    /**
     * Turns the provider's callback into a blocking call: the latch starts at one and both
     * onSuccess and onError count it down, so await returns whatever the outcome.
     */
    private void createNotecard(String docName, String html) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        notecardsProvider.createNotecard(docName, html, false, new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity result) {
                countDownLatch.countDown();
            }

            @Override
            public void onError(Throwable t) {
                Timber.e(t, "onError");
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void createScript(String docName, String html) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        //TODO should it be simple text not spannable
        SpannableString text = new SpannableString(html);
        // Same blocking pattern as createNotecard: one latch, released by either callback.
        scriptsProvider.createScript(docName, text, false, new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity result) {
                countDownLatch.countDown();
            }

            @Override
            public void onError(Throwable t) {
                Timber.e(t, "onError");
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after every byte is written and both streams are closed; a missing asset
     * or any I/O exception is logged and gives false.
     */
    private boolean copyFileFromAssets(String pathInAssets, File outputFile) {
        boolean success;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(pathInAssets);
            OutputStream output = new FileOutputStream(outputFile);

            // Copy the bits from inputStream to Output
            byte[] buffer = new byte[1024];
            int size = -1;
            // read returns -1 at end of stream, and each pass writes only the size bytes actually
            // read into the 1024-byte buffer.
            while ((size = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }

            // Close the streams
            inputStream.close();
            output.flush();
            output.close();
            success = true;
        } catch (Exception e) {
            Timber.e(e, "copyFileFromAssets");
            success = false;
        }
        return success;
    }

}
