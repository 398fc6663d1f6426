/*
 * Presenter for a single-text-input screen. It sets the given title, returns the entered text as
 * the screen result on save, and asks before discarding any non-empty input on back.
 */
package com.selrerel.selrerel.presenters;

import android.text.TextUtils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.views.interfaces.IAddNewCardView;
import com.ups.mvp.presenters.IPresenter;

public class AddNewCardPresenter extends IPresenter<IAddNewCardView> {
    private IOsUtil osUtil;
    private String title;

    public AddNewCardPresenter(IAddNewCardView view, IOsUtil osUtil, String title) {
        super(view);
        this.osUtil = osUtil;
        this.title = title;
    }

    @Override
    public void init() {
        view.setTitle(title);
    }

    public void actionBack() {
        if (isDataChanged()) {
            view.showLostChangesDialog();
        } else {
            view.closeScreen();
        }
    }

    public void actionSave() {
        String enteredContent = view.getInputContent();
        // Empty input gets two error calls: validateContent shows the empty-body message, then the
        // save-error message is shown here too.
        if (validateContent(enteredContent)) {
            view.setResults(enteredContent);
            view.closeScreen();
        } else {
            view.showErrorMessage(null, osUtil.getString(R.string.message_error_saveDocument));
        }
    }

    public void actionLostChangesConfirmed() {
        view.closeScreen();
    }

    private boolean validateContent(String content) {
        if (TextUtils.isEmpty(content)) {
            view.showErrorMessage(osUtil.getString(R.string.app_name),osUtil.getString(R.string.message_error_emptyBody));
            return false;
        }

        return true;
    }

    private boolean isDataChanged() {
        // A change is judged only by whether the input is non-empty; the text is not compared with
        // anything.
        return !TextUtils.isEmpty(view.getInputContent());
    }
}
