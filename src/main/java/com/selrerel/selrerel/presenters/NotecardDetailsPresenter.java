/*
 * Presents one notecard's cards and turns user actions into view calls or saves through the
 * notecards provider. It holds the notecard entity, the last loaded card list and two mode flags:
 * split mode and move/delete mode. Each successful save replaces the entity and reloads the
 * content, so the loaded list follows the stored state. The view's current cards are checked
 * against that list to spot unsaved splits. They are checked against the list given to setItems to
 * decide whether move mode saves. Card edits in split and move mode stay in the view until
 * actionSplitDone or actionMoveSave saves them.
 */
package com.selrerel.selrerel.presenters;

import android.text.TextUtils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;
import com.selrerel.selrerel.views.interfaces.INotecardDetailsView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotecardDetailsPresenter extends IPresenter<INotecardDetailsView> {
    /**
     * Replaced by the entity returned from each successful add or update, so later provider calls
     * work on the latest one.
     */
    private DocumentEntity notecard;
    /**
     * Baseline for move mode's change check; null until setItems is called.
     */
    private List<Card> initialCards;
    private IPreferences preferences;
    /**
     * Last list returned by the provider; null before the first load finishes. It restores the
     * view when a split is discarded and is the reference for count checks and for actionPlay.
     */
    private ArrayList<Card> cards;
    private boolean splitModeActivated = false;
    private IOsUtil osUtil;
    private INotecardsProvider notecardsProvider;
    private IFeatureNotecardAvailablePref notecardAvailable;
    private boolean isMoveDeleteModeActivated = false;

    public NotecardDetailsPresenter(
            INotecardDetailsView view,
            DocumentEntity notecard,
            IPreferences preferences,
            IOsUtil osUtil,
            INotecardsProvider notecardsProvider,
            IFeatureNotecardAvailablePref notecardAvailable) {
        super(view);
        this.notecard = notecard;
        this.preferences = preferences;
        this.osUtil = osUtil;
        this.notecardsProvider = notecardsProvider;
        this.notecardAvailable = notecardAvailable;
    }

    @Override
    public void init() {
        // The first load does not scroll to the last card or save.
        loadNotecardDetails(false);
    }

    public void actionBack() {
        // Order matters: a count change in the view means unsaved split cards, so the user is
        // warned before any mode is closed or the screen is left.
        if (isCardsCountChanged(view.getCardsFromView())) {
            view.showLoseSplitDialog();
            return;
        }

        if (isMoveDeleteModeActivated()) {
            closeMoveMode();
        } else if(isSplitModeActivated()) {
            actionDiscardSplit();
        } else {
            view.closeScreen();
        }
    }

    public boolean isSplitModeActivated() {
        return splitModeActivated;
    }

    public boolean isMoveDeleteModeActivated() {
        return isMoveDeleteModeActivated;
    }

    public void actionEditFocusLastItem(){
        // -2 asks the edit screen to focus the last item
        actionEditOrAddNotecards(-2);
    }

    /**
     * The position goes to the edit screen unchanged, including -2 from actionEditFocusLastItem;
     * editing is blocked while split mode is on.
     */
    public void actionEditOrAddNotecards(int position) {
        if (isSplitModeActivated()) {
            return;
        }
        view.showEditScreen(notecard, position);
    }

    public void actionSplitMode(boolean isUserAction) {
        // A call not made by the user shows the tips dialog until tips are skipped; both tips
        // buttons call back here with true, which toggles the mode.
        if (isUserAction || preferences.isNeedToSkipTips()) {
            // Leaving split mode with more or fewer cards than were loaded asks before the splits
            // are thrown away.
            if (splitModeActivated && isCardsCountChanged(view.getCardsFromView())) {
                view.showLoseSplitDialog();
                return;
            }
            splitModeActivated = !splitModeActivated;
            view.activateSplitTextMode(splitModeActivated);
            if (isSplitModeActivated()) {
                view.actionBarForMode();
                view.turnOffMoveItemsAdapter();
            } else {
                view.turnOnMoveItemsAdapter();
            }
        } else {
            view.showTipsDialog(
                    osUtil.getString(R.string.dialogTips_title_notecardSplitText),
                    osUtil.getString(R.string.dialogTips_message_notecardSplitText));
        }
    }

    public void actionPlay() {
        // Play needs at least one card and must not be a single card with empty plain text; a
        // single empty card gives the error, while two empty cards still play.
        if (cards != null && !cards.isEmpty() && (cards.size() != 1 || !cards.get(0).getPlainText().isEmpty())) {
            if (notecardAvailable.isPresentationMode()) {
                view.showPlayScreen(notecard);
            } else {
                view.showMainSubscriptionScreen(true);
            }
        } else {
            view.showErrorMessage(
                    osUtil.getString(R.string.app_name),
                    osUtil.getString(R.string.message_error_fileEmpty));
        }
    }

    public void actionHideTips() {
        // The skip flag is stored first, so later non-user calls to actionSplitMode toggle at
        // once.
        preferences.setNeedToSkipTips(true);
        actionSplitMode(true);
    }

    public void actionTipsOkClicked() {
        actionSplitMode(true);
    }

    public void actionShare() {
        if (notecardAvailable.isShare()) {
            view.showShareDialog(new File(notecard.getPath()));
        } else {
            view.showMainSubscriptionScreen(false);
        }
    }

    public void actionOnNewCardAdded(String text) {
        // On success the stored entity is swapped and content reloaded with showLastCard set,
        // which also saves the reloaded list through updateNotecard.
        notecardsProvider.addNewCard(notecard, new Card(text), new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity item) {
                notecard = item;
                loadNotecardDetails(true);
            }

            @Override
            public void onError(Throwable throwable) {
                view.showErrorMessage(
                        osUtil.getString(R.string.app_name),
                        R.string.message_error_addNewContent);
            }
        });
    }

    public void actionOnCardsEdited(String newName, ArrayList<Card> allCards) {
        updateNotecard(newName, allCards);
    }

    public void actionOnCardsReordered(ArrayList<Card> cards) {
        // A null name is passed when only the card order changes.
        updateNotecard(null, cards);
    }

    public void actionSplitCard(Card originalCard, int position, int startSelection, int endSelection) {
        // Selection offsets count plain text, but each part is cut from the HTML text. With plain
        // selection 2..4, text1 covers [0,2), text3 [2,4) and text2 [4,end).
        String text = originalCard.getText();
        int totalLength = originalCard.getPlainText().length();

        String text1 = null;
        String text3;
        String text2 = null;
        // A selection starting at 0 yields no leading part.
        if (startSelection > 0) {
            text1 = NotecardTextHelper.splitHtmlText(text, 0, startSelection);
        }
        text3 = NotecardTextHelper.splitHtmlText(text, startSelection, endSelection);
        text2 = NotecardTextHelper.splitHtmlText(text, endSelection, totalLength);

        // Nothing happens when the selected part equals the whole card, or when nothing precedes
        // it and it is empty.
        if (text.equals(text3) || text1 == null && text3.equals("")) {
            Timber.d("actionSplitCard -> equals");
            return;
        }

        // With no leading part, the selection itself becomes the first card.
        String firstText = !TextUtils.isEmpty(text1) ? text1 : text3;

        if (TextUtils.isEmpty(text1)) {
            // In that case the trailing part moves into the second slot.
            text3 = text2;
        }

        if (TextUtils.isEmpty(text2) || TextUtils.isEmpty(text1)) {
            // A third card is made only when both a leading and a trailing part exist; selection
            // 0..3 therefore gives two cards, [0,3) and [3,end).
            text2 = null;
        }

        // The split changes only the view; actionSplitDone saves it.
        view.updateCard(new Card(firstText), position);
        view.insertCard(new Card(text3), position + 1);
        if (text2 != null) {
            view.insertCard(new Card(text2), position + 2);
        }
    }

    public void actionSplitDone() {
        splitModeActivated = false;
        view.activateSplitTextMode(false);
        view.actionBarDefault();
        view.turnOnMoveItemsAdapter();
        view.showFabButton();

        // Saved only if the card count changed, since a split always adds cards.
        ArrayList<Card> cards = view.getCardsFromView();
        if (isCardsCountChanged(cards)) {
            updateNotecard(null, cards);
        }
    }

    public void actionDiscardSplit() {
        splitModeActivated = false;
        view.activateSplitTextMode(false);
        // Putting back the last loaded list drops splits that were never saved.
        view.setCards(cards);
        view.actionBarDefault();
        view.turnOnMoveItemsAdapter();
    }

    /**
     * Compares counts only. Before cards are loaded there is no change to report.
     */
    private boolean isCardsCountChanged(List<Card> cardsFromView) {
        return cards != null && cardsFromView.size() != cards.size();
    }

    private void loadNotecardDetails(boolean showLastCard) {
        view.setTitle(notecard.getName());
        // The callback assigns cards, so the field is still null or stale until it runs.
        notecardsProvider.loadNotecardContent(notecard, new ICallback<ArrayList<Card>>() {
            @Override
            public void onSuccess(ArrayList<Card> items) {
                cards = items;
                view.setCards(cards);
                if (showLastCard) {
                    view.showLastCard();
                    // After a card is added, the reloaded list is saved back, which triggers
                    // another reload with showLastCard false.
                    updateNotecard(null, cards);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "onError");
                view.showErrorDialog(
                        osUtil.getString(R.string.message_error_readScriptContent),
                        true);
            }
        });
    }

    private void updateNotecard(String newName, ArrayList<Card> allCards) {
        // Callers pass null for newName when not renaming. On success the new entity becomes the
        // result for the view and the content is reloaded.
        notecardsProvider.updateNotecard(notecard, newName, allCards, new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity item) {
                notecard = item;
                view.setResult(item);
                loadNotecardDetails(false);
            }

            @Override
            public void onError(Throwable throwable) {
                view.showErrorMessage(
                        osUtil.getString(R.string.app_name),
                        R.string.message_error_saveDocument);
            }
        });
    }

    public void actionDeletionConfirmed(DocumentEntity deletedNotecard) {
        view.showProgress();
        // The whole notecard is removed through the provider, with the progress indicator shown
        // until the callback runs.
        deleteDocument(deletedNotecard, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                view.hideProgress();
                if (item) {
                    view.showPostDeleteScreen();
                } else {
                    // A false result is shown as the same error, with no detail line because the
                    // throwable is null.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgress();
                String message = osUtil.getString(R.string.message_error_removeDocument)
                        + (throwable == null ? "" : ("\n" + throwable.getMessage()));
                view.showErrorMessage(osUtil.getString(R.string.app_name), message);
            }
        });
    }

    /**
     * Removes a card from the view only; actionMoveSave saves it.
     */
    public void actionDeletionConfirmed(int position) {
        view.removeItem(position);
    }

    public void deleteDocument(DocumentEntity document, ICallback<Boolean> callback) {
        notecardsProvider.removeNotecard(document, callback);
    }

    public void actionDelete() {
        view.deleteNotecard(notecard);
    }

    public void actionDelete(Card card, int position) {
        // Only the position reaches the confirmation dialog; the card argument is not used.
        view.showDeleteConfirmationDialog(position);
    }

    public void actionMove() {
        // Cards shrink and the button is hidden until actionMoveSave or back closes the mode.
        isMoveDeleteModeActivated = true;
        view.actionBarForMode();
        view.changeSizeItemsSmall();
        view.hideFabButton();
    }

    private void closeMoveMode() {
        isMoveDeleteModeActivated = false;
        view.actionBarDefault();
        view.changeSizeItemsFull();
    }

    public void actionMoveSave() {
        ArrayList<Card> allCards = view.getCardsFromView();
        // Saved only when the view's list differs from the list given to setItems; the current
        // name is passed so the title stays the same.
        if (isDataChanged(allCards)) {
            actionOnCardsEdited(notecard.getName(), allCards);
        }
        closeMoveMode();
        view.showFabButton();
    }

    private boolean isDataChanged(ArrayList<Card> cardsFromView) {
        return !equalLists(initialCards, cardsFromView);
    }

    private boolean equalLists(List<Card> one, List<Card> two) {
        // Two null lists count as equal and one null list as different; otherwise sizes are
        // compared before List.equals checks each element in order.
        if (one == null && two == null) {
            return true;
        }

        if ((one == null && two != null) || one != null && two == null) {
            return false;
        }

        if (one.size() != two.size()) {
            return false;
        }

        return one.equals(two);
    }

    public void actionOpenSettings() {
        view.openSettings();
    }

    public void setItems(List<Card> items) {
        // Should be called before actionMoveSave; otherwise initialCards is null and any non-null
        // view list counts as changed.
        this.initialCards = items;
    }
}
