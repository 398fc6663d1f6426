/*
 * Contract for the script details view: title and content display, plus navigation to play, edit,
 * subscription, contact, settings, delete and share screens.
 */
package com.selrerel.selrerel.views.interfaces;

import android.text.SpannableStringBuilder;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.ups.mvp.views.IView;

import java.io.File;

public interface IScriptDetailsView extends IView {
    void setTitle(String text);
    /**
     * Takes styled content as a SpannableStringBuilder, the type ParserRtfToSpannable produces,
     * while setContentText takes plain text.
     */
    void setContentTextStyle(SpannableStringBuilder text);
    void setContentText(String text);
    void setEditResults(DocumentEntity document);
    void showPlayScreen(DocumentEntity document);
    void showEditScreen(DocumentEntity document, boolean isFastEdit, int lastScrollbarPosition);
    void showMainSubscriptionScreen(boolean isInTrial);
    void showContactUsScreen();
    void closeScreen();
    void showSettingsScreen();
    void showDeleteDialog();
    void showShareDialog(File file);
    void showPostDeleteScreen();
}
