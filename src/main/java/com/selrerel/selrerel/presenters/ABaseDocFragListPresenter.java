/*
 * Presenter base for a document list screen that keeps two lists: documentList, which the view
 * shows after the name filter and sort, and documentListOriginal, which holds every loaded
 * document. Loading goes loadList → subclass loadDocumentsList → onListLoaded, which reapplies the
 * last query, sorts and pushes items to the view. Events from outside (added, deleted, updated,
 * status changed) patch both lists and the view in place. Both lists stay null until the first
 * load finishes, and each event handler checks for that before touching them, so events that
 * arrive earlier are ignored.
 */
package com.selrerel.selrerel.presenters;

import android.os.Handler;
import android.text.TextUtils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.SortListType;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.interfaces.ISyncCallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.model.utils.ComparatorByAz;
import com.selrerel.selrerel.model.utils.ComparatorByDate;
import com.selrerel.selrerel.views.interfaces.IBaseDocFragListView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Subclasses supply loading, deletion and conversion of documents; this base class owns the list
 * state, filtering, sorting and the view calls.
 */
public abstract class ABaseDocFragListPresenter<VIEW extends IBaseDocFragListView> extends IPresenter<VIEW> {

    /**
     * Protected so subclasses can use sync, file and OS helpers in their abstract implementations.
     */
    protected ISyncManager syncManager;
    protected IFilesUtils filesUtils;
    protected IOsUtil osUtil;

    private IPreferences preferences;
    private IFeatureScriptAvailablePref scriptAvailable;
    private IFeatureNotecardAvailablePref notecardAvailable;

    private LmGenerationPool lmGenerationPool;

    private ComparatorByAz<DocumentEntity> comparatorByAz;
    private ComparatorByDate<DocumentEntity> comparatorByDate;

    private boolean searchEnabled = false;
    /**
     * Shown list, filtered by lastQueryText and sorted by sortType; null before the first load,
     * which the event handlers read as "not initialized".
     */
    private List<DocumentEntity> documentList;
    /**
     * Unfiltered copy that filterByQuery rebuilds documentList from; it shares the same entity
     * instances with documentList.
     */
    private List<DocumentEntity> documentListOriginal;
    /**
     * Remembered so that a reload in onListLoaded reapplies the same filter.
     */
    private String lastQueryText;

    /**
     * Changed only when actionSortList runs on a non-empty list, and reused after loads, additions
     * and filtering.
     */
    private SortListType sortType = SortListType.DateModified;

    public ABaseDocFragListPresenter(VIEW view,
                                     IPreferences preferences,
                                     ISyncManager syncManager,
                                     IFilesUtils filesUtils,
                                     IOsUtil osUtils, LmGenerationPool lmGenerationPool, IFeatureScriptAvailablePref scriptAvailable, IFeatureNotecardAvailablePref notecardAvailable) {
        super(view);
        this.preferences = preferences;
        this.syncManager = syncManager;
        this.filesUtils = filesUtils;
        this.osUtil = osUtils;
        this.lmGenerationPool = lmGenerationPool;
        this.scriptAvailable = scriptAvailable;
        this.notecardAvailable = notecardAvailable;
    }

    public void init() {
        // The progress shown here is hidden by loadList in both its success and error paths.
        view.showProgress();

        // new Handler() binds to the calling thread's looper, so the first load runs on that
        // thread about 1000 ms later; the sync toggle below is set at once, before any load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList(null);
            }
        }, 1000);
        updateStatusDocuments();
    }

    @Override
    public void resumed() {
        super.resumed();
        // Re-reads the sync preference on each resume so the toggle reflects changes made
        // elsewhere.
        view.setSyncEnabled(preferences.isFileSync());
    }

    public void actionViewDetails(DocumentEntity document, int position) {
        // A failed download shows an error, a download in progress is ignored without feedback,
        // and every other status opens details.
        if (document.getStatus() == DocumentStatus.FailedToDownload) {
            view.showErrorMessage(osUtil.getString(R.string.app_name),
                    osUtil.getString(R.string.message_error_documentCannotBeSynced));
        } else if (document.getStatus() != DocumentStatus.InProcessDownload) {
            view.showDocumentDetailsScreen(document, position);
        }
    }

    public void actionSearchQuery(String queryText) {
        filterByQuery(queryText);
    }

    public void actionShare(DocumentEntity document) {
        view.showMainFloatButton();

        // && binds tighter than ||, so export is allowed for a notecard with notecard export
        // enabled or a script with script export enabled; any other type or disabled feature opens
        // the subscription screen for EXPORT.
        if (document.getType() == DocumentType.Notecard && notecardAvailable.isExportDoc() || document.getType() == DocumentType.Script && scriptAvailable.isExportDoc()) {
            view.showShareScreen(document.getPath());
        } else {
            view.showMainSubscriptionScreen(false, Feature.EXPORT);
        }
    }

    public void actionDelete(DocumentEntity document, int position) {
        view.showMainFloatButton();
        view.showDeleteConfirmationDialog(document, position);
    }

    public void actionDeletionConfirmed(DocumentEntity document, int position) {
        view.showProgress();

        // A false result from the subclass goes through the same error path as a thrown error,
        // with null so no detail is appended.
        deleteDocument(document, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                view.hideProgress();
                if (data) {
                    onDocumentRemoved(position);
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgress();
                String msg = osUtil.getString(R.string.message_error_removeDocument);
                // With an error message "timeout" the text becomes the removal message, a line
                // break, then "timeout".
                msg += error == null ? "" : "\n" + error.getMessage();
                view.showErrorMessage(osUtil.getString(R.string.app_name), msg);
            }
        });
    }

    public void onNewDocumentAdded(DocumentEntity document) {
        String userId = preferences.getUserId();
        // When a user id is stored, documents from other users are dropped; with no stored id
        // every document is accepted.
        if (userId != null && !userId.contentEquals(document.getUserId())) return; //document from another user
        if (documentList == null) return; //presenter not initialized

        //we currently have empty state
        if (documentList.isEmpty()) view.setViewToEmptyState(false);

        // The document is appended to both lists, then actionSortList moves it into place and
        // pushes the whole list to the view.
        int insertionIndex = documentList.size();
        documentList.add(insertionIndex, document);
        int c = documentListOriginal.size();
        documentListOriginal.add(c, document);

        actionSortList(sortType);
    }

    /**
     * Ids are matched by value: comparing the entity id with the long parameter unboxes it.
     */
    public void onDocumentDeleted(long id) {
        //find document in both lists and remove it
        if (documentList != null && !documentList.isEmpty()) {
            for (int i = 0; i < documentList.size(); i++) {
                if (documentList.get(i).getId() == id) {
                    // onDocumentRemoved also purges the id from documentListOriginal, so the
                    // second loop mainly covers a document hidden by the current filter.
                    onDocumentRemoved(i);
                    break;
                }
            }
        }

        if (documentListOriginal != null && !documentListOriginal.isEmpty()) {
            for (int i = 0; i < documentListOriginal.size(); i++) {
                if (documentListOriginal.get(i).getId() == id) {
                    documentListOriginal.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * listItemId is a position in documentList, not a database id; any exception, such as an
     * out-of-range position, is printed and the rest of the removal is skipped.
     */
    public void onDocumentRemoved(int listItemId) {
        try {
            DocumentEntity document = null;
            if (documentList != null) {
                document = documentList.get(listItemId);
                documentList.remove(listItemId);
                view.removeItemFromList(listItemId);
                if (documentList.isEmpty()) view.setViewToEmptyState(true);
            }

            if (documentListOriginal != null && document != null) {
                Iterator<DocumentEntity> iterator = documentListOriginal.iterator();
                while (iterator.hasNext()) {
                    DocumentEntity item = iterator.next();
                    // The iterator removes every original entry with the matching id, not only the
                    // first.
                    if (item.getId().equals(document.getId())) iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDocumentUpdated(DocumentEntity document, int position) {
        // An out-of-range position drops the update completely, leaving documentListOriginal
        // unchanged too.
        if (documentList != null && position >= 0 && documentList.size() > position) {
            documentList.set(position, document);
            view.changeItemInList(document, position);
            if (documentListOriginal != null) {
                for (int i = 0; i < documentListOriginal.size(); i++) {
                    if (documentListOriginal.get(i).getId().equals(document.getId())) documentListOriginal.set(i, document);
                }
            }
        }
    }

    /**
     * The entity is changed in place; since both lists hold the same instances, the original list
     * sees the new status without a second loop.
     */
    public void onDocumentStatusUpdated(long documentId, DocumentStatus status) {
        if (documentList != null) {
            int position = -1;
            for (int i = 0; i < documentList.size(); i++) {
                if (documentList.get(i).getId() == documentId) {
                    position = i;
                    break;
                }
            }
            // An id that is not in the shown list, for example one filtered out, is ignored.
            if (position == -1) return;
            DocumentEntity document = documentList.get(position);
            document.setStatus(status);
            view.changeItemInList(document, position);
        }
    }

    public void actionSortList(SortListType type) {
        // Returning early here also leaves sortType unchanged, so a sort picked while the list is
        // empty is not remembered.
        if (documentList == null || documentList.isEmpty()) {
            Timber.d("actionSortList -> list is empty");
            return;
        }

        sortType = type;
        // Both lists are sorted so the unfiltered copy keeps the same order when a later filter
        // rebuilds from it.
        switch (type) {
            case DateModified:
                sortByDate();
                break;
            case AToZ:
                sortByAz(false);
                break;
            case ZToA:
                sortByAz(true);
                break;
        }
        view.setItems(documentList);
    }

    public void actionRefresh() {
        view.showRefreshProgress(true);
        // The list is reloaded first; synchronization starts only if that load succeeds, and a
        // load failure just hides the refresh spinner.
        loadList(new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                syncManager.synchronize(new ISyncCallback<Boolean>() {
                    @Override
                    public void onProccessing() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Both sync outcomes hide the spinner, report whether sync started and
                        // start the generation pool.
                        view.showRefreshProgress(false);
                        view.showSyncStartedMessage(true);
                        lmGenerationPool.startService();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "onError");
                        view.showRefreshProgress(false);
                        view.showSyncStartedMessage(false);
                        lmGenerationPool.startService();
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                view.showRefreshProgress(false);
            }
        });
    }

    /**
     * callback may be null; when given it runs after the view update, with true on success or the
     * original error.
     */
    public void loadList(ICallback<Boolean> callback) {
        loadDocumentsList(new ICallback<List<DocumentEntity>>() {
            @Override
            public void onSuccess(List<DocumentEntity> data) {
                onListLoaded(data);
                view.hideProgress();
                if (callback != null) callback.onSuccess(true);
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgress();
                Timber.e(error, "onError");
                String msg = osUtil.getString(R.string.message_error_loadDocumentsList);
                msg += error == null ? "" : "\n" + error.getMessage();
                view.showErrorMessage(osUtil.getString(R.string.app_name), msg);
                if (callback != null) callback.onError(error);
            }
        });
    }

    private void onListLoaded(List<DocumentEntity> documents) {
        // The old list is cleared before being replaced, then both lists become fresh copies so
        // sorting never reorders the caller's list; a null result is treated as empty.
        if (documentList != null) documentList.clear();

        if (documents != null) {
            documentListOriginal = new ArrayList<>(documents);
            documentList = new ArrayList<>(documents);
        } else {
            documentListOriginal = new ArrayList<>();
            documentList = new ArrayList<>();
        }

        // A remembered non-empty query rebuilds documentList from the new original copy;
        // filterByQuery already sorts, so the call below sorts a second time.
        if ((lastQueryText != null) && (!lastQueryText.isEmpty())) {
            filterByQuery(lastQueryText);
        }

        actionSortList(sortType); //list data changed, so apply sorting and update view data

        boolean isEmptyState = (documentList == null || documentList.isEmpty());
        view.setViewToEmptyState(isEmptyState);
    }

    /**
     * Implementations must answer through the callback; onSuccess data of null is accepted and
     * shows the empty state.
     */
    protected abstract void loadDocumentsList(ICallback<List<DocumentEntity>> callback);

    /**
     * Reads the file content, deletes the file and strips the timestamp from its name
     */
    private void openFileForEdit(File file, DocumentType type) {

        //read file content
        try {
            // A read failure is only printed, and the file is deleted regardless.
            filesUtils.readFileContent(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //remove tmp file
        file.delete();

        //get tmp file name without suffix
        filesUtils.removeTimestamp(filesUtils.readFileName(file));
    }

    /**
     * creates database documents of given type in sync manager
     */
    private void createDocuments(List<File> tmpFiles, DocumentType type) {
        // Each temp file becomes an entity with the current user id, its name without the
        // timestamp, its absolute path, the given type and the current time in milliseconds; the
        // null callback means results are not reported.
        for (File file : tmpFiles) {
            DocumentEntity document = new DocumentEntity(
                    preferences.getUserId(),
                    filesUtils.removeTimestamp(filesUtils.readFileName(file)),
                    file.getAbsolutePath(), type,
                    DateTime.now().getMillis());
            syncManager.createDocument(document, null);
        }
    }

    protected abstract ArrayList<File> convertDocuments(ArrayList<File> localTmpDocuments);

    /**
     * Implementations report success with true; false or onError makes actionDeletionConfirmed
     * show the removal error.
     */
    public abstract void deleteDocument(DocumentEntity document, ICallback<Boolean> callback);

    public void filterByQuery(String queryText) {
        Timber.d("filterByQuery -> %s", queryText);

        lastQueryText = queryText;

        // TextUtils.isEmpty is true for null as well as "", so both clear the filter: a reload is
        // requested and documentList is restored at once from the current original copy.
        if (TextUtils.isEmpty(queryText)) {
            //get documentList from cache
            loadList(null);
            if (documentListOriginal != null)
                documentList = new ArrayList<>(documentListOriginal);
            checkEmptyState();
            return;
        }

        if (documentList != null) documentList.clear();

        // If nothing has loaded yet, documentList stays null and checkEmptyState takes its
        // non-empty branch, where actionSortList returns early.
        documentList = documentListOriginal != null ? new ArrayList<>() : null;

        if (documentListOriginal != null) {
            for (DocumentEntity document : documentListOriginal) {
                // Case-insensitive substring match: query "Act" lowercases to "act" and matches a
                // document named "First act".
                if (document.getName().toLowerCase().contains(queryText.toLowerCase())) {
                    documentList.add(document);
                }
            }
        }

        checkEmptyState();
    }

    private void checkEmptyState() {
        // Sorting is applied only when there are items; an empty result just switches the view to
        // the empty state.
        if (documentList != null && documentList.isEmpty()) {
            //show empty state
            view.setViewToEmptyState(true);
        } else {
            view.setViewToEmptyState(false);
            actionSortList(sortType); //apply sort
        }
    }

    private void sortByDate() {
        Collections.sort(documentList, getComparatorByDate());
        Collections.sort(documentListOriginal, getComparatorByDate());
    }

    private void sortByAz(boolean inverted) {
        // The cached comparator is reconfigured with the direction on each call, so A–Z and Z–A
        // share one instance.
        Collections.sort(documentList, getComparatorByAz().setInverted(inverted));
        Collections.sort(documentListOriginal, getComparatorByAz().setInverted(inverted));
    }

    private ComparatorByAz<DocumentEntity> getComparatorByAz() {
        if (comparatorByAz == null) {
            // Created lazily once and reused; it orders by the document name.
            comparatorByAz = new ComparatorByAz<DocumentEntity>() {
                @Override
                public String getName(DocumentEntity object) {
                    return object.getName();
                }
            };
        }
        return comparatorByAz;
    }

    private ComparatorByDate<DocumentEntity> getComparatorByDate() {
        if (comparatorByDate == null) {
            // Created lazily once and reused; it orders by the update timestamp.
            comparatorByDate = new ComparatorByDate<DocumentEntity>() {
                @Override
                public long getDate(DocumentEntity object) {
                    return object.getUpdateTimestamp();
                }
            };
        }
        return comparatorByDate;
    }

    public void updateStatusDocuments() {
        // Same preference read as in resumed, here run right after init starts the delayed load.
        view.setSyncEnabled(preferences.isFileSync());
    }
}
