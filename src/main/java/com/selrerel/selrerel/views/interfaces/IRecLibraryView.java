/*
 * Contract for the recordings library view. A presenter passes it the recording list and the
 * empty-state flag, and asks it to open details, delete, export or share screens for an entry.
 */
package com.selrerel.selrerel.views.interfaces;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.ups.mvp.views.IView;

import java.util.List;

public interface IRecLibraryView extends IView {
    LifecycleOwner getLifecycleOwner();
    void setItems(List<RecordingEntity> items);
    void setViewToEmptyState(boolean isRecordingsEmpty);
    void showRecDetailsScreen(RecordingEntity item, int itemId);
    /**
     * The dialog only asks for confirmation; removeItemFromList is the separate call that takes
     * the entry out of the list.
     */
    void showDeleteConfirmationDialog(RecordingEntity item, int itemId);
    void removeItemFromList(int itemId);
    void showExportScreen(String itemTitle);
    void showShareScreen(String itemTitle);
}
