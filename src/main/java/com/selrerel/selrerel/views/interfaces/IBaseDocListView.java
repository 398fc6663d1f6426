/*
 * Contract for an activity that lists documents. It repeats the list-editing, sync, delete and
 * share members of IBaseDocFragListView without extending that interface. It adds settings, sort,
 * search, home and add-new entry points.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.ups.mvp.views.IView;

import java.util.List;

public interface IBaseDocListView extends IView {

    void showSettingsScreen();

    void showSortDialog();

    /**
     * There are two add-new dialog variants, and the caller chooses which one to show.
     */
    void showAddNewDialogExtended();

    void showAddNewDialog();

    /**
     * Creation is opened with a title, a body and a DocumentType, so one entry point serves every
     * document type.
     */
    void showAddNewDocScreen(String title, String body, DocumentType type);

    void showRefreshProgress(boolean b);

    void setItems(List<DocumentEntity> items);

    void removeItemFromList(int position);

    void setViewToEmptyState(boolean isEmpty);

    /**
     * Search is turned on and off here rather than shown or hidden through a separate method.
     */
    void enabledSearchView(boolean isEnabled);

    void showHomeScreen();

    void setSyncEnabled(boolean enabled);

    void showSyncStartedMessage(boolean showAutoToast);

    void showDeleteConfirmationDialog(DocumentEntity doc, int position);

    void showDocumentDetailsScreen(DocumentEntity doc, int color);

    void showShareScreen(String fileName);

    void changeItemInList(DocumentEntity newDoc, int position);

    void insertItemToList(DocumentEntity newDoc, int position);
}
