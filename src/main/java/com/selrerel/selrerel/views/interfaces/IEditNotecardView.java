/*
 * Paged notecard editor: it shows one page of text, the page index and count and whether previous
 * and next are available, then returns a title with an ArrayList of Card.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.entities.Card;
import com.ups.mvp.views.IView;

import java.util.ArrayList;

public interface IEditNotecardView extends IView {
    void setPage(String page);

    /**
     * The index and the count come in one call, so the view always gets both numbers together.
     */
    void setPagesCount(int index, int count);

    void setSwitchersEnabled(boolean hasPrevious, boolean hasNext);

    void setResults(String title, ArrayList<Card> cards);

    void closeScreen();

    void setTitle(String title);

    void showLostChangesDialog();

    void showInputTitleDialog(String title);

    String getInputText();
}
