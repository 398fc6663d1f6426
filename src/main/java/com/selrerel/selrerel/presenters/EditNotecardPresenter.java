/*
 * Edits a list of notecards one page at a time, together with a title. The view's text box holds
 * the current card; saveInput writes it back by replacing the Card at currentPage, and a sticky
 * flag records whether any page differed from what it held. Page switching requires non-empty
 * text, stores it, then moves to the new page. Back asks for confirmation when cards or title
 * changed, and save hands the title and the same list, modified in place, to the view only when
 * something changed.
 */
package com.selrerel.selrerel.presenters;

import android.text.TextUtils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.views.interfaces.IEditNotecardView;
import com.ups.mvp.presenters.IPresenter;

import java.util.ArrayList;

public class EditNotecardPresenter extends IPresenter<IEditNotecardView> {

    private IOsUtil osUtil;

    private String inputTitle;
    private String initialTitle;

    private ArrayList<Card> cards;

    private int currentPage = 0;
    /**
     * Fixed at construction, since no card is ever added or removed. init needs at least one card,
     * because cards.get(0) throws on an empty list.
     */
    private int totalCount;

    /**
     * Sticky: once true it stays true, even if the text is edited back to its original value.
     */
    private boolean dataWasChanged = false;

    public EditNotecardPresenter(IEditNotecardView view, IOsUtil osUtil, String inputTitle, ArrayList<Card> cards) {
        super(view);
        this.osUtil = osUtil;

        this.inputTitle = inputTitle;
        // The starting title is kept so isDataChanged can detect a title edit.
        this.initialTitle = inputTitle;

        this.cards = cards;
        this.totalCount = cards.size();
    }

    @Override
    public void init() {
        view.setTitle(initialTitle);
        view.setPage(getTextForPage(currentPage));
        refreshControlsState();
    }

    public void actionChangeTitle() {
        view.showInputTitleDialog(inputTitle);
    }

    public void actionBack() {
        // The text still in the box is saved first so it counts toward the change check; back and
        // save do not reject empty text.
        saveInput();
        if(isDataChanged()) {
            view.showLostChangesDialog();
        } else {
            view.closeScreen();
        }
    }

    public void actionSave() {
        saveInput();
        if(!isDataChanged()) {
            view.closeScreen();
        } else {
            view.setResults(inputTitle, cards);
            view.closeScreen();
        }
    }

    public void actionLostChangesConfirmed() {
        view.closeScreen();
    }

    public void actionPrev() {
        switchToPage(currentPage - 1);
    }

    public void actionNext() {
        switchToPage(currentPage + 1);
    }

    public void actionTitleChanged(String inputTitle) {
        // An empty title shows an error and keeps the previous one.
        if(validateTitle(inputTitle)) {
            this.inputTitle = inputTitle;
            this.view.setTitle(inputTitle);
        }
    }


    private void switchToPage(int page) {
        // Empty text blocks every move and shows an error, even when the target page is out of
        // range.
        if(!validateInput(view.getInputText()))
            return ;

        // Out-of-range targets are ignored silently; for example, actionPrev on page 0 asks for
        // page -1.
        if(checkPageIndex(page)) {
            saveInput();
            currentPage = page;
            view.setPage(getTextForPage(currentPage));
            refreshControlsState();
        }
    }

    private void saveInput() {
        String text = view.getInputText();
        Card current = cards.get(currentPage);
        Card newItem = new Card(text);

        if(!dataWasChanged) {
            // Compares with Card.equals, and only while no change has been recorded yet.
            dataWasChanged = !(current.equals(newItem));
        }

        cards.set(currentPage, newItem);
    }

    private String getTextForPage(int pageIndex) {
        Card card = cards.get(pageIndex);
        return card.getText();
    }

    private boolean isDataChanged() {
        // A changed title alone also counts as a change.
        return dataWasChanged || !initialTitle.contentEquals(inputTitle);
    }


    private boolean checkPageIndex(int page) {
        return page >= 0 && page < totalCount;
    }

    private boolean validateTitle(String title) {
        if(TextUtils.isEmpty(title)) {
            view.showErrorMessage(osUtil.getString(R.string.app_name), osUtil.getString(R.string.message_error_emptyTitle));
            return false;
        }
        return true;
    }

    private boolean validateInput(String text) {
        if(TextUtils.isEmpty(text)) {
            view.showErrorMessage(osUtil.getString(R.string.app_name), osUtil.getString(R.string.message_error_emptyBody));
            return false;
        }
        return true;
    }


    private void refreshControlsState() {
        boolean isPrevAvailable = currentPage > 0;
        // With 3 cards, page 0 enables only next, page 2 enables only prev, and the counter shows
        // 1-based pages such as 3 of 3.
        boolean isNextAvailable = currentPage < (totalCount - 1/*last valid item*/);

        view.setSwitchersEnabled(isPrevAvailable, isNextAvailable);
        view.setPagesCount(currentPage + 1, totalCount);
    }
}
