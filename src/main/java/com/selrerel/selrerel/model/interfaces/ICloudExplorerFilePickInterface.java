/*
 * Hooks for picking cloud files: the current pick mode, a refresh of a given path, and a selection
 * check keyed by a MIME string.
 */
package com.selrerel.selrerel.model.interfaces;

import com.selrerel.selrerel.model.constants.FilePickMode;

public interface ICloudExplorerFilePickInterface {

    FilePickMode getFilePickMode();

    void onRefresh(String cloudFilePath);

    boolean isItemSelected(String mime);
}
