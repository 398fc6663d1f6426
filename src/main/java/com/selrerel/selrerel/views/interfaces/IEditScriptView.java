/*
 * Script editor contract: title and content as plain strings, styled text as an Android Spannable,
 * switches for edit mode, and a text color button with its picker.
 */
package com.selrerel.selrerel.views.interfaces;

import android.text.Spannable;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.ups.mvp.views.IView;

public interface IEditScriptView extends IView {
    String getInputTitle();

    String getInputContent();

    void setResults(DocumentEntity document);

    void setEnableEdit();

    void setDisableEdit();

    DocumentEntity getDocument();

    void setScriptTitle(String title);

    void setScriptContent(String scriptBody);

    void closeScreen();

    /**
     * showSpannable and getText both use android.text.Spannable, so styling spans go along with
     * the text in both directions.
     */
    void showSpannable(Spannable spannable);

    Spannable getText();

    void showColorPikerDialog();

    void showTextColorButton();

    void hideTextColorButton();

    int getTypeMode();

    String getFilePath();
}
