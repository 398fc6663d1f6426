/*
 * Presents the recordings library: on init it asks the recordings provider for the list and keeps
 * its own copy in recordingList, which sorting, filtering and deletion then work on. Date sorting
 * reorders recordingList in place, while name sorting and search results show separate copies, so
 * recordingList stays the source the search filter reads from. Deletion is a two-step flow: first
 * the view's confirmation dialog, then the provider's delete callback, which updates the view and
 * reapplies the remembered search query. The view must supply a lifecycle owner before init,
 * because loading is tied to it.
 */
package com.selrerel.selrerel.presenters;

import android.os.Handler;
import android.text.TextUtils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.entities.SortListType;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.utils.ComparatorByAz;
import com.selrerel.selrerel.model.utils.ComparatorByDate;
import com.selrerel.selrerel.views.interfaces.IRecLibraryView;
import com.ups.mvp.presenters.IPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RecLibraryPresenter extends IPresenter<IRecLibraryView> {
    private IOsUtil osUtil;
    private IRecordingsProvider recordingsProvider;
    /**
     * Toggled by actionSearch; nothing else in this presenter reads it.
     */
    private boolean searchEnabled = false;
    private ComparatorByAz<RecordingEntity> comparatorByAz;
    private ComparatorByDate<RecordingEntity> comparatorByDate;
    /**
     * Remembered between loads so a reload or a filter can reapply the same order; it only changes
     * when actionSortList runs on a non-empty list.
     */
    private SortListType sortType = SortListType.DateModified;
    /**
     * Kept so the filter can be reapplied after a deletion; an empty value means no filter.
     */
    private String searchQuery = "";
    /**
     * Null until the first successful load, then always a presenter-owned ArrayList copy of the
     * provider's list.
     */
    private List<RecordingEntity> recordingList;

    public RecLibraryPresenter(IRecLibraryView view, IOsUtil osUtil, IRecordingsProvider recordingsProvider) {
        super(view);
        this.osUtil = osUtil;
        this.recordingsProvider = recordingsProvider;
    }

    @Override
    public void init() {
        loadRecordings();
    }

    public void actionHome() {
    }

    public void actionViewDetails(RecordingEntity item, int position) {
        view.showRecDetailsScreen(item, position);
    }

    public void actionSearch() {
        // Search can always be switched off, but it can only be switched on when at least one
        // recording is loaded.
        if (searchEnabled || (recordingList != null && !recordingList.isEmpty())) {
            searchEnabled = !searchEnabled;
        }
    }

    public void actionSearchQuery(String query) {
        filterByQuery(query);
    }

    public void actionShare(RecordingEntity item) {
        view.showShareScreen(item.getPath());
    }

    public void actionExport(RecordingEntity item) {
        view.showExportScreen(item.getPath());
    }

    public void actionSort() {
    }

    public void actionDelete(RecordingEntity item, int position) {
        view.showDeleteConfirmationDialog(item, position);
    }

    public void actionDeletionConfirmed(RecordingEntity item, int position) {
        // Only the confirmed item is deleted; the view row is removed only after the provider
        // reports success.
        recordingsProvider.delete(item, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    view.removeItemFromList(position);
                    onRecordingRemoved(item);
                } else {
                    // A false result is reported through the same path as an exception, with a
                    // null throwable, so the message has no detail line.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // When e is null only the generic message is shown; otherwise the exception text
                // follows on a new line.
                String msg = osUtil.getString(R.string.message_error_removeEntityGeneral) + (e == null ? "" : "\n" + e.getMessage());
                view.showErrorMessage(osUtil.getString(R.string.app_name), msg);
            }
        });
    }

    public void actionSortList(SortListType type) {
        // An empty or not-yet-loaded list leaves sortType unchanged, so a type chosen before
        // loading is not remembered.
        if (recordingList != null && !recordingList.isEmpty()) {
            this.sortType = type;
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
        } else {
            Timber.d("actionSortList -> list is empty");
        }
    }

    private void loadRecordings() {
        // The callback can fire more than once if the provider delivers updates for this lifecycle
        // owner; each delivery rebuilds recordingList through onListLoaded.
        recordingsProvider.loadRecordings(view.getLifecycleOwner(), new ICallback<List<RecordingEntity>>() {
            @Override
            public void onSuccess(List<RecordingEntity> result) {
                onListLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "onError");
                String msg = osUtil.getString(R.string.message_error_loadListGeneral) + (e == null ? "" : "\n" + e.getMessage());
                view.showErrorMessage(osUtil.getString(R.string.app_name), msg);
            }
        });
    }

    private void onRecordingRemoved(RecordingEntity item) {
        // The view row is removed by the caller at the position it was shown at.
        int position = recordingList.indexOf(item);
        if (position != -1) {
            recordingList.remove(item);
        }
        if (recordingList.isEmpty()) {
            view.setViewToEmptyState(true);
        } else {
            // Re-apply the current search filter shortly after the removal
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterByQuery(searchQuery);
                }
            }, 50);
        }
    }

    private void onListLoaded(List<RecordingEntity> list) {
        // The old list is cleared before being replaced, so any reference the view still holds to
        // it becomes empty rather than stale.
        if (recordingList != null) {
            recordingList.clear();
        }
        if (list != null) {
            recordingList = new ArrayList<>(list);
        } else {
            recordingList = new ArrayList<>();
        }
        view.setItems(recordingList);
        // Called after setItems so the view first gets the unsorted list and then the list in the
        // remembered order; for an empty list the sort step only logs.
        actionSortList(sortType);
        // recordingList is never null at this point, so the result depends only on whether the
        // list is empty.
        boolean isEmpty = recordingList == null || recordingList.isEmpty();
        view.setViewToEmptyState(isEmpty);
    }

    public void filterByQuery(String query) {
        List<RecordingEntity> searchList;
        if (TextUtils.isEmpty(query)) {
            searchQuery = "";
            // An empty query triggers a fresh asynchronous load, and the current recordingList is
            // pushed right away; the reload later replaces it through onListLoaded.
            loadRecordings();
            view.setItems(recordingList);
            return;
        }
        searchQuery = query;
        searchList = new ArrayList<>();
        if (recordingList != null) {
            for (RecordingEntity rec : recordingList) {
                // The match is a case-insensitive substring test, so the query "take" matches
                // "Retake 2".
                if (rec.getName().toLowerCase().contains(query.toLowerCase())) {
                    searchList.add(rec);
                }
            }
        }
        // When there are matches this also calls actionSortList, which pushes the full sorted
        // list; the setItems at the end of this method then replaces it with the filtered list.
        checkEmptyState(searchList);
        // With date order the matches keep recordingList's order, which sortByDate sorts in place;
        // name orders re-sort the matches with the shared comparator.
        if (sortType != SortListType.DateModified) {
            Collections.sort(searchList, getComparatorByAz().setInverted(sortType == SortListType.ZToA));
        }
        view.setItems(searchList);
    }

    private void checkEmptyState(List<RecordingEntity> searchList) {
        if (searchList.isEmpty()) {
            view.setViewToEmptyState(true);
        } else {
            view.setViewToEmptyState(false);
            // This refreshes the full list in the remembered order before the caller shows the
            // filtered subset.
            actionSortList(sortType);
        }
    }

    private void sortByDate() {
        // This sorts recordingList itself, so later filters and name sorts start from the date
        // order.
        Collections.sort(recordingList, getComparatorByDate());
        view.setItems(recordingList);
    }

    private void sortByAz(boolean isInverted) {
        // Name sorting works on a copy so recordingList keeps its date order for later date sorts
        // and filters.
        List<RecordingEntity> temp = new ArrayList<>(recordingList);
        Collections.sort(temp, getComparatorByAz().setInverted(isInverted));
        view.setItems(temp);
    }

    /**
     * One comparator is created lazily and reused; its inversion flag is set again on every use,
     * so each sort sets it before sorting.
     */
    private ComparatorByAz<RecordingEntity> getComparatorByAz() {
        if (comparatorByAz == null) {
            comparatorByAz = new ComparatorByAz<RecordingEntity>() {
                @Override
                public String getName(RecordingEntity item) {
                    return item.getName();
                }
            };
        }
        return comparatorByAz;
    }

    private ComparatorByDate<RecordingEntity> getComparatorByDate() {
        if (comparatorByDate == null) {
            comparatorByDate = new ComparatorByDate<RecordingEntity>() {
                @Override
                public long getDate(RecordingEntity item) {
                    // Date order uses the recording's update timestamp, not its creation time.
                    return item.getUpdateTimestamp();
                }
            };
        }
        return comparatorByDate;
    }
}
