/*
 * Detail screen for one notecard document. It shows its Card list and edits it by position through
 * insert, update and remove. It switches the action bar between modes, turns item moving on and
 * off, and toggles full or small item size and split text mode. From here it routes to the edit,
 * share, play, settings, tips and subscription screens.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.ups.mvp.views.IView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface INotecardDetailsView extends IView {

    void setResult(DocumentEntity documentEntity);

    /**
     * The dialog takes the card position, so the later removeItem can target the same card.
     */
    void showDeleteConfirmationDialog(int position);

    void closeScreen();

    void showEditScreen(DocumentEntity documentEntity, int color);

    void setTitle(String title);

    void insertCard(Card card, int position);

    void updateCard(Card card, int position);

    void setCards(List<Card> cards);

    /**
     * Cards are read back from the view as an ArrayList, which reflects what the view currently
     * holds.
     */
    ArrayList<Card> getCardsFromView();

    void showFabButton();

    void hideFabButton();

    void actionBarForMode();

    void actionBarDefault();

    void showPostDeleteScreen();

    void deleteNotecard(DocumentEntity documentEntity);

    void changeSizeItemsFull();

    void changeSizeItemsSmall();

    void removeItem(int position);

    void showShareDialog(File file);

    void turnOnMoveItemsAdapter();

    void turnOffMoveItemsAdapter();

    void activateSplitTextMode(boolean isSplitMode);

    void showLoseSplitDialog();

    void showMainSubscriptionScreen(boolean closableFeature);

    void showTipsDialog(String title, String content);

    /**
     * finishScreen decides whether showing the error also ends the screen.
     */
    void showErrorDialog(String content, boolean finishScreen);

    void showLastCard();

    void openSettings();

    void showPlayScreen(DocumentEntity document);
}
