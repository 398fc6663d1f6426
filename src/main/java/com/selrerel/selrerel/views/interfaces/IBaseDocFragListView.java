/*
 * Contract for a fragment that lists documents. The list is filled once with setItems and then
 * edited in place by position. Separate hooks cover the empty state, refresh progress, sync, the
 * floating button and a subscription screen.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.ups.mvp.views.IView;

import java.util.List;

public interface IBaseDocFragListView extends IView {
    void showRefreshProgress(boolean isShowing);

    void setItems(List<DocumentEntity> items);

    /**
     * Remove, change and insert take a position, so the index must match the list as it stands
     * after setItems and any later edits.
     */
    void removeItemFromList(int position);

    void setViewToEmptyState(boolean isEmpty);

    void setSyncEnabled(boolean enabled);

    void showMainSubscriptionScreen(boolean closableFeature, Feature feature);

    void hideMainFloatButton();

    void showMainFloatButton();

    void showSyncStartedMessage(boolean showAutoToast);

    /**
     * Handing the position to the dialog lets a confirmed delete be passed to removeItemFromList
     * at the same index.
     */
    void showDeleteConfirmationDialog(DocumentEntity doc, int position);

    /**
     * The color goes to the details screen together with the document.
     */
    void showDocumentDetailsScreen(DocumentEntity doc, int color);

    void showShareScreen(String fileName);

    void changeItemInList(DocumentEntity newDoc, int position);

    void insertItemToList(DocumentEntity newDoc, int position);
}
