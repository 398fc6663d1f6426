/*
 * Extends the base document list view with one call that opens an import screen in a given
 * FilePickMode.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.constants.FilePickMode;

public interface IScriptLibView extends IBaseDocListView {
    void showImportScreen(FilePickMode filePickMode);
}
