/*
 * Reorder screen contract: cards are loaded with setCards, can be removed by position behind a
 * confirmation dialog, and the new order is read back with getReorderedCards.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.entities.Card;
import com.ups.mvp.views.IView;

import java.util.ArrayList;

public interface INotecardReorderView extends IView {
    /**
     * setResults hands the final ArrayList back to whatever opened the screen.
     */
    void setResults(ArrayList<Card> cards);

    void removeItem(int position);

    void setCards(ArrayList<Card> cards);

    void showDeleteConfirmationDialog(int position);

    void closeScreen();

    ArrayList<Card> getReorderedCards();

    void setTitle(String title);
}
