/*
 * Contract for building a notecard document from Card items. The view supplies the document, the
 * file path, the title and the cards. It receives the card list for its adapter, toolbar
 * visibility, a success screen or a close.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.ups.mvp.views.IView;

import java.util.ArrayList;
import java.util.List;

public interface ICreateNotecardView extends IView {

    int getTypeShow();

    void setupFocus();

    void setAdapter(List<Card> cards);

    void setTitle(String title);

    void showInputViewToolbar();

    void hideInputViewToolbar();

    DocumentEntity getDocument();

    void showSuccessScreen(DocumentEntity documentEntity);

    void closeScreen();

    /**
     * setResult takes an ArrayList, as getCardsDoc returns one, so the same concrete list type
     * goes in and comes out.
     */
    void setResult(String title, ArrayList<Card> cards);

    ArrayList<Card> getCardsDoc();

    String getTitleDoc();

    String getFilePath();
}
