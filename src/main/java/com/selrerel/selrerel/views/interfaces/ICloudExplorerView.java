/*
 * Host contract for a cloud file browser. It shows file lists screen by screen, controls whether
 * the import button is visible and enabled, and tracks selection. It also returns the imported
 * files as local java.io.File objects. A nested listener reports clicks on files.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.ups.mvp.views.IView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ICloudExplorerView extends IView {
    /**
     * clearStack lets a new listing replace the earlier list screens instead of being added on top
     * of them.
     */
    void showFilesListScreen(String title, List<CloudFile> files, boolean clearStack);

    void updateFilesListScreen(List<CloudFile> files);

    void setImportButtonVisible(boolean isVisible);

    void setImportButtonEnabled(boolean isEnabled);

    void setItemSelected(String filePath, boolean isSelected, int position);

    /**
     * Results arrive as an ArrayList of local File objects, not as CloudFile entries.
     */
    void setImportResult(ArrayList<File> files);

    void showAuthErrorDialog(String message, boolean applyInProgress);

    void closeScreen();

    /**
     * The click callback carries the file, its list position and a DocumentType.
     */
    interface ICloudFileClickListener {
        void onCloudFileClicked(CloudFile cloudFile, int position, DocumentType docType);
    }
}
