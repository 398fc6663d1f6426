/*
 * Extends the document list contract with one import entry point that takes a FilePickMode.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.constants.FilePickMode;

public interface INotecardLibView extends IBaseDocListView {
    void showImportScreen(FilePickMode filePickMode);
}
