/*
 * Contract for a single-text editing screen: it hands back the typed input, takes a title and can
 * close or warn about losing changes.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface IAddNewCardView extends IView {
    void setTitle(String title);

    void closeScreen();

    void setResults(String inputText);

    void showLostChangesDialog();

    String getInputContent();
}
