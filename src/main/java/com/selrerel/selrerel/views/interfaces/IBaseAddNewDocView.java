/*
 * Contract for creating a document over two pages, one for the title and one for the body, each
 * shown with the text typed so far. It also has cancel, success, close and library exits.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.ups.mvp.views.IView;

public interface IBaseAddNewDocView extends IView {

    /**
     * The two pages the creation flow moves between.
     */
    enum Page {TITLE, BODY}

    void showTitlePage(String inputTitle);

    /**
     * The body page also receives the title, so both inputs go along together when the page
     * changes.
     */
    void showBodyPage(String inputTitle, String inputBody);

    void showCancelDialog();

    void showSuccessScreen(DocumentEntity newDocument);

    void closeScreen();

    String getInputTitle();

    String getInputBody();

    void showLibScreen();

    void switchMenuToState(int state);
}
