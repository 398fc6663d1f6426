/*
 * Edits a script document in one of three modes that init reads from the view: edit loads an
 * existing document's styled content, import reads a file and derives a title from its name, and
 * create prefills any held title and body. actionSaveOrCreate, which also runs on every pause
 * without closing, updates the document in edit mode and creates a new one in create or import
 * mode. After a successful create, the mode becomes edit, so later saves update that document.
 * initialContent holds the last loaded or saved text so the provider can be told whether the
 * content changed, and a successful import deletes the source file.
 */
package com.selrerel.selrerel.presenters;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.views.interfaces.IEditScriptView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;

import timber.log.Timber;

public class EditScriptPresenter extends IPresenter<IEditScriptView> {

    /**
     * Starts empty, so if edit-mode loading fails, any non-empty body counts as changed on save.
     */
    private String initialContent = "";

    private IOsUtil osUtil;
    private IScriptsProvider scriptsProvider;

    private DocumentEntity script;
    private String title;
    private String body;
    // 1 - edit, 2 - import, 3 - create
    private int typeMode;
    private IFilesUtils filesUtils;
    private DocumentDao documentDao;


    public EditScriptPresenter(IEditScriptView view, IOsUtil osUtil, IScriptsProvider scriptsProvider,
                               IFilesUtils filesUtils, DocumentDao documentDao) {
        super(view);
        this.osUtil = osUtil;
        this.scriptsProvider = scriptsProvider;
        this.filesUtils = filesUtils;
        this.documentDao = documentDao;
    }

    @Override
    public void init() {
        // Any other value leaves the screen unfilled and makes actionSaveOrCreate do nothing.
        typeMode = this.view.getTypeMode();

        if (typeMode == 1) {
            intiForEdit();
        }

        if (typeMode == 2) {
            initForImport();
        }

        if (typeMode == 3) {
            intiForCreate();
        }
    }

    private void initForImport() {
        String path = this.view.getFilePath();

        File file = new File(path);
        // With a missing file nothing is filled in, yet the mode stays import, so a save still
        // creates a document from the fields.
        if (file.exists()) {
            String title = filesUtils.readFileName(file);
            // The file name has its timestamp stripped and is shown only if the result is
            // non-empty.
            title = filesUtils.removeTimestamp(title);
            this.title = title;


            if (this.title != null && !this.title.isEmpty()) {
                this.view.setScriptTitle(this.title);
            }

            // Editing stays disabled until the load callback re-enables it, on success or error.
            this.view.setDisableEdit();
            view.showProgress();

            scriptsProvider.loadScriptContent(file.getAbsolutePath(), new ICallback<SpannableStringBuilder>() {
                @Override
                public void onSuccess(SpannableStringBuilder spannable) {
                    view.setEnableEdit();
                    view.hideProgress();
                    view.showSpannable(spannable);
                    // body and initialContent are set to the same text, so an immediate save
                    // reports no content change.
                    body = spannable.toString();
                    initialContent = spannable.toString();
                }

                @Override
                public void onError(Throwable error) {
                    view.setEnableEdit();
                    view.hideProgress();
                    Timber.e(error, "onError");
                    // Nothing was loaded, so later saves create a new document and keep the file.
                    typeMode = 3;
                    view.showErrorMessage(osUtil.getString(R.string.app_name),
                            error != null ? error.getMessage() : "");
                }
            });
        }
    }

    private void intiForCreate() {

        // Prefills only non-empty values already held in the title and body fields.
        String title = this.title;

        if (title != null && !title.isEmpty()) {
            this.view.setScriptTitle(this.title);
        }

        String body = this.body;

        if (body != null && !body.isEmpty()) {
            this.view.setScriptContent(this.body);
        }

    }

    private void intiForEdit() {

        script = view.getDocument();
        view.setScriptTitle(script.getName());
        view.showProgress();

        this.view.setDisableEdit();
        // initialContent is updated only for non-null content; on error it keeps its previous
        // value.
        scriptsProvider.loadScriptContentStyle(script, new ICallback<SpannableStringBuilder>() {

            @Override
            public void onSuccess(SpannableStringBuilder content) {
                view.hideProgress();
                view.setEnableEdit();

                if (content != null) {
                    initialContent = content.toString();
                    view.showSpannable(content);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.setEnableEdit();
                Timber.e(e, "onError");
            }
        });

    }

    /**
     * The three modes are exclusive; the import branch also creates a new document, after which
     * the mode becomes edit.
     */
    public void actionSaveOrCreate(boolean close) {
        if (isEditMode()) {
            actionSaveDoc(close);
        } else if (isCreteMode()) {
            actionCreateDoc(close);
        } else if (isImportMode()) {
            // The source file is deleted once the document is created. After success typeMode is
            // 1, so this branch runs only once.
            actionCreateDoc(close);
        }
    }

    @Override
    public void paused() {
        super.paused();
        // Saving on pause without closing keeps work when the screen is left; in create mode, the
        // first pause creates the document.
        actionSaveOrCreate(false);
    }

    private void actionSaveDoc(final boolean close) {

        // Reads the inputs first, so an empty title becomes the untitled string before the update.
        fillInputsData();

        view.showProgress();
        this.view.setDisableEdit();

        // The styled text from the view is sent, while the change flag compares the plain body
        // with initialContent; for example, "abc" against "abc" gives false.
        scriptsProvider.updateScript(script, title, view.getText(), isChangeContent(initialContent, body), new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity updated) {
                // The saved body becomes the new baseline for the next change check.
                initialContent = body;

                view.setEnableEdit();
                view.hideProgress();
                script = updated;
                view.setResults(updated);
                if(close) {
                    view.closeScreen();
                }
            }

            @Override
            public void onError(Throwable error) {
                view.setEnableEdit();
                view.hideProgress();
                Timber.e(error, "onError");
                String message = error != null ? error.getMessage():osUtil.getString(R.string.message_error_saveDocument);
                view.showErrorMessage(null, message);
            }
        });
    }

    public void actionCreateDoc(final boolean close) {

        fillInputsData();

        view.showProgress();
        this.view.setDisableEdit();

        createDocument(title, view.getText(), new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity created) {
                view.hideProgress();
                view.setEnableEdit();
                initialContent = body;
                // The mode check must run before typeMode is set to 1, or the imported source file
                // would never be deleted.
                if (isImportMode()) {
                    File file = new File(view.getFilePath());
                    file.delete();
                }
                typeMode = 1;
                script = created;
                view.setResults(created);
                if(close) {
                    view.closeScreen();
                }
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgress();
                view.setEnableEdit();
                Timber.e(error, "onError");
                // The error's own message, when present, is appended to the fixed text on a new
                // line.
                String message = osUtil.getString(R.string.message_error_createNewScript) +
                        (error != null ? ("\n" + error.getMessage()):"");
                view.showErrorMessage(osUtil.getString(R.string.app_name), message);
            }
        });

    }

    private void createDocument(String title, Spannable content, ICallback<DocumentEntity> callback) {
        scriptsProvider.createScript(title, content, callback);
    }

    private void fillInputsData() {
        title = view.getInputTitle();
        body = view.getInputContent();

        String affirm = this.title;

        // A null or empty title is replaced by the untitled string in the field only; the view's
        // input is left as it is.
        if (affirm == null || affirm.isEmpty()) {
            this.title = osUtil.getString(R.string.addNewScript_untitled);
        }
    }


    public boolean isCreteMode() {
        return typeMode == 3;
    }

    public boolean isImportMode() {
        return typeMode == 2;
    }

    public boolean isEditMode() {
        return typeMode == 1;
    }

    public void onSelectedText(int start, int end) {
        // A selection from 3 to 7 shows the color button; an empty or reversed range hides it.
        if (end - start > 0) {
            view.showTextColorButton();
        } else {
            view.hideTextColorButton();
        }
    }

    private boolean isChangeContent(String initialContent, String content) {
        // A null baseline always reports no change.
        return initialContent != null && !(initialContent.contentEquals(content));
    }

    public void onClickTextColor() {
        view.showColorPikerDialog();
    }
}
