/*
 * Runs the notecard editor in one of three modes read from view.getTypeShow(): 1 imports from a
 * file, 2 creates, and 3 edits an existing document. init fills the title and cards for the mode,
 * loading content through the notecards provider when needed. actionSaveDoc, also called on every
 * pause, creates a new notecard in import or create mode, or hands the title and cards back to the
 * view in edit mode. After a successful create the mode switches to edit, so later saves,
 * including the one on pause, take the edit path instead of creating another notecard.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.interfaces.ICreateNotecardView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotecardCreateEditPresenter extends IPresenter<ICreateNotecardView> {

    private INotecardsProvider notecardsProvider;
    private IFilesUtils filesUtils;

    /**
     * Holds the mode: 1 import, 2 create, 3 edit. Any other value matches no mode, so init only
     * sets focus and actionSaveDoc does nothing.
     */
    private int notecardTypeShow;
    private IOsUtil osUtil;

    public NotecardCreateEditPresenter(NotecardCreateEditActivity view,
                                       INotecardsProvider notecardsProvider,
                                       IFilesUtils filesUtils,
                                       IOsUtil osUtil){
        super(view);
        this.notecardsProvider = notecardsProvider;
        this.filesUtils = filesUtils;
        this.osUtil = osUtil;
    }

    @Override
    public void init() {
        // Must be set first, because every mode check below and in actionSaveDoc reads it.
        notecardTypeShow = view.getTypeShow();
        if(isImportMode()){
            String filePath = view.getFilePath();
            File file = new File(filePath);
            // The title is the file name with its timestamp stripped by filesUtils.
            String fileName = filesUtils.removeTimestamp(filesUtils.readFileName(file));
            view.setTitle(fileName);
            loadDocument(filePath);
        }else if(isCreateMode()){
            List<Card> data = new ArrayList<>();
            // Create mode starts with one empty card so the editor has a card to type into.
            Card item = new Card("");
            data.add(item);
            ((ICreateNotecardView)view).setAdapter(data);
            view.setTitle("");
        }else if(isEditMode()){
            DocumentEntity item = view.getDocument();
            view.setTitle(item.getName());
            loadDocument(item.getPath());
        }
        view.setupFocus();
    }

    private void loadDocument(String path){
        notecardsProvider.loadNotecardContent(path, new ICallback<ArrayList<Card>>() {
            @Override
            public void onSuccess(ArrayList<Card> object) {
                ((ICreateNotecardView)view).setAdapter(object);
            }

            @Override
            public void onError(Throwable throwable) {
                // A load failure falls back to a single empty card, as in create mode, and no
                // error is shown.
                List<Card> data = new ArrayList<>();
                Card item = new Card("");
                data.add(item);
                ((ICreateNotecardView)view).setAdapter(data);
            }
        });
    }

    private void actionCreateNotecard(boolean isCloseScreen){
        String title = view.getTitleDoc();
        // A null or empty title is replaced with the localized "untitled" string.
        if(title == null || title.isEmpty()){
            title = osUtil.getString(R.string.addNewNotecard_untitled);
        }
        notecardsProvider.createNotecard(title,
                ((ICreateNotecardView)view).getCardsDoc(),
                new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity object) {
                if(isImportMode()){
                    String filePath = view.getFilePath();
                    File file = new File(filePath);
                    // The imported source file is deleted once the notecard is created.
                    file.delete();
                }
                // the created notecard is edited from now on
                notecardTypeShow = 3;
                ((ICreateNotecardView)view).showSuccessScreen(object);
                if(isCloseScreen) {
                    ((ICreateNotecardView) view).closeScreen();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "onError");
                // The throwable's message is appended on a new line when one exists.
                String error = osUtil.getString(R.string.message_error_createNewScript) +
                        (throwable == null ? "" : "\n" + throwable.getMessage());
                ((ICreateNotecardView)view).showErrorMessage(osUtil.getString(R.string.app_name),
                        error);
            }
        });
    }

    @Override
    public void paused() {
        super.paused();
        // Every pause saves without closing. In create or import mode this creates a notecard
        // until a successful create switches the mode to edit.
        actionSaveDoc(false);
    }

    private void actionEditNotecard(boolean isCloseScreen){
        ((ICreateNotecardView)view).setResult(view.getTitleDoc(),
                ((ICreateNotecardView)view).getCardsDoc());
        if(isCloseScreen) {
            view.closeScreen();
        }
    }

    public void actionSaveDoc(boolean isCloseScreen){
        if(isEditMode()){
            actionEditNotecard(isCloseScreen);
        }else if(isImportMode() || isCreateMode()){
            actionCreateNotecard(isCloseScreen);
        }
    }

    private boolean isEditMode(){
        return notecardTypeShow == 3;
    }

    private boolean isCreateMode(){
        return notecardTypeShow == 2;
    }

    private boolean isImportMode(){
        return notecardTypeShow == 1;
    }

    public void onFocusChangeTitle(boolean hasFocus){
        // The input toolbar is hidden while the title has focus and shown again when focus leaves
        // it.
        if(hasFocus){
            view.hideInputViewToolbar();
        }else{
            view.showInputViewToolbar();
        }
    }
}
