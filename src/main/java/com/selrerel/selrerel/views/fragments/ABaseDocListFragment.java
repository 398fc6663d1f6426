/*
 * Runs a searchable, pull-to-refresh document list, with an empty-state label shown in place of
 * the list when it has no rows. Search text, refresh gestures, item clicks, share and delete go to
 * the presenter, and the presenter changes the list through this class's view methods, which act
 * on the adapter. Document changes come in two ways: through EventBus events, received on the main
 * thread only between onStart and onStop, and through the result of an activity started with
 * request code 105. Subclasses choose the presenter type and the empty-state text. A float button
 * listener set before the view is created is also handed to the adapter as its swipe listener.
 */
package com.selrerel.selrerel.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.adapters.BaseSwipeRvAdapter;
import com.selrerel.selrerel.model.adapters.DocumentsListRvAdapter;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.event_bus.events.DocumentDeletedEvent;
import com.selrerel.selrerel.model.event_bus.events.DocumentInsertedEvent;
import com.selrerel.selrerel.model.event_bus.events.DocumentStatusUpdEvent;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.model.utils.KeyboardFn;
import com.selrerel.selrerel.presenters.ABaseDocFragListPresenter;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.components.DividerItemDecoration;
import com.selrerel.selrerel.views.interfaces.IBaseDocFragListView;
import com.ups.mvp.views.ABaseFragmentView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class ABaseDocListFragment<T extends ABaseDocFragListPresenter> extends ABaseFragmentView<T> implements IBaseDocFragListView, DocumentsListRvAdapter.IOnItemClickListener {
    //--------------------------------------------------------------------------------
    // Private variables
    //--------------------------------------------------------------------------------
    private SearchView.OnQueryTextListener onQueryTextListener;
    /**
     * Created in setupList during onViewCreated; every view method that touches the list relies on
     * this having happened first.
     */
    private DocumentsListRvAdapter adapter;
    /**
     * Optional; every use is null-checked. setupList reads it only once, so a listener set after
     * the view exists drives hide/show but never reaches the adapter.
     */
    private BaseSwipeRvAdapter.IOnFloatButtonListener floatButtonListener;

    //--------------------------------------------------------------------------------
    // UI binding
    //--------------------------------------------------------------------------------
    @BindView(R.id.docList_searchView)
    SearchView searchView;
    @BindView(R.id.docList_refreshLay)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.docList_rv)
    RecyclerView recyclerView;
    @BindView(R.id.docList_emptyStateTv)
    TextView emptyStateTv;

    /**
     * These four fields are filled by ABaseDocListFragment_MembersInjector, which assigns them
     * directly and so needs them package-visible.
     */
    @Inject
    IPreferences preferences;
    @Inject
    ISyncManager syncManager;
    @Inject
    IFilesUtils filesUtils;
    @Inject
    IOsUtil osUtil;

    //--------------------------------------------------------------------------------
    // ABaseFragment
    //--------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doc_list;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // The list must be set up here, before the presenter can call setItems or the other list
        // methods, since those dereference the adapter.
        setupSearchView();
        setupList();
        setupRefreshLay();

        emptyStateTv.setText(getEmptyStateViewMsg());
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated onStart from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no list update arrives while the fragment is
        // stopped; events posted in that gap are not seen by this fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any spinner left over from a refresh that was still showing when the fragment was
        // paused.
        refreshLayout.setRefreshing(false);
        searchView.setOnQueryTextListener(onQueryTextListener);
    }

    @Override
    public void onPause() {
        searchView.setOnQueryTextListener(null);

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult");

        // 101: document removed, 102: document updated
        if (requestCode == 105) {
            if (resultCode == 101) {
                int deletedId = data.getIntExtra("position", -1);
                getPresenter().onDocumentRemoved(deletedId);
            } else if (resultCode == 102) {
                DocumentEntity doc = data.getParcelableExtra("document");
                getPresenter().onDocumentUpdated(doc, data.getIntExtra("position", -1));
            }
        }
    }

    /**
     * All three subscribers run on the main thread, so the presenter can update the adapter
     * directly from them.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDocumentStatusUpd(DocumentStatusUpdEvent e) {
        getPresenter().onDocumentStatusUpdated(e.getId(), e.getStatus());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDocumentInserted(DocumentInsertedEvent e) {
        getPresenter().onNewDocumentAdded(e.getDocument());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDocumentDeleted(DocumentDeletedEvent e) {
        getPresenter().onDocumentDeleted(e.getId());
    }

    /**
     * Text placed once into emptyStateTv in onViewCreated.
     */
    protected abstract String getEmptyStateViewMsg();

    //--------------------------------------------------------------------------------
    // Interface implementation
    //--------------------------------------------------------------------------------
    @Override
    public void onItemClicked(DocumentEntity item, int position) {
        // The adapter position is passed along so the presenter can later change or remove that
        // same row.
        getPresenter().actionViewDetails(item, position);
    }

    @Override
    public void onShareClicked(DocumentEntity item, int position) {
        getPresenter().actionShare(item);
    }

    @Override
    public void onDeleteClicked(DocumentEntity item, int position) {
        getPresenter().actionDelete(item, position);
    }

    //--------------------------------------------------------------------------------
    // UI setup
    //--------------------------------------------------------------------------------

    private void setupSearchView() {
        // setIconified(false) keeps the field expanded, and clearFocus right after stops it from
        // holding focus and raising the keyboard when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setSubmitButtonEnabled(true);
        // Returning true consumes the close, so the view neither clears its text nor collapses; it
        // only drops focus and hides the keyboard.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                clearSearchFocus();
                return true;
            }
        });

        onQueryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard, because the search has already run on each text
                // change.
                clearSearchFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the box to an empty string, is sent to the
                // presenter.
                getPresenter().actionSearchQuery(newText);
                return true;
            }
        };
    }

    private void setupList() {
        adapter = new DocumentsListRvAdapter(getContext());
        adapter.setClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_grey_light)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the content up (dy > 0) disables the host's button and scrolling back
                // (dy < 0) enables it, while dy == 0 leaves it alone. The cast requires the host
                // activity to be a HomeActivity.
                if (dy > 0)
                    ((HomeActivity) getActivity()).enableFab(false);
                else if (dy < 0)
                    ((HomeActivity) getActivity()).enableFab(true);
            }
        });
        // Only a listener set before onViewCreated reaches the adapter.
        if (floatButtonListener != null) {
            adapter.setSwipeListener(floatButtonListener);
        }
    }

    private void setupRefreshLay() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the gesture is stopped later by
                // showRefreshProgress(false) or setSyncEnabled.
                getPresenter().actionRefresh();
            }
        });
    }

    //--------------------------------------------------------------------------------
    // Utility methods
    //--------------------------------------------------------------------------------
    private void clearSearchFocus() {
        searchView.clearFocus();
        // Dropping focus alone does not hide the soft keyboard, so it is closed explicitly as
        // well.
        KeyboardFn.closeKeyboard(this);
    }

    //--------------------------------------------------------------------------------
    // IBaseDocFragListView implementation
    //--------------------------------------------------------------------------------

    @Override
    public void setSyncEnabled(boolean enabled) {
        // The spinner is stopped first, so that turning sync off cannot leave it running once the
        // pull gesture is disabled.
        refreshLayout.setRefreshing(false);
        adapter.setSyncEnabled(enabled);
        refreshLayout.setEnabled(enabled);
    }

    public void updateStatus() {
        // Can be called from any thread, since the presenter call is posted to the UI thread of
        // the host activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPresenter().updateStatusDocuments();
            }
        });
    }

    @Override
    public void setItems(List<DocumentEntity> items) {
        adapter.setItems(items);
    }

    @Override
    public void setViewToEmptyState(boolean emptyState) {
        // The label and the list are never both visible.
        emptyStateTv.setVisibility(emptyState ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(emptyState ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showShareScreen(String docId) {
        ExportImportBottomSheetFragment.showDialogExport(getActivity(), docId);
    }

    @Override
    public void showDeleteConfirmationDialog(final DocumentEntity item, final int position) {
        // Notecards get their own message; every other document type gets the script message.
        String msg = getString(item.getType() == DocumentType.Notecard ? R.string.message_deleteNotecard : R.string.message_deleteScript);

        // Only OK reaches the presenter; cancel does nothing, so the row stays in place.
        DialogUtils.createSimple(getContext(), null, msg, new DialogUtils.DialogOkClickCallback() {
            @Override
            public void onOkClicked() {
                getPresenter().actionDeletionConfirmed(item, position);
            }
        }, new DialogUtils.DialogCancelClickCallback() {
            @Override
            public void onCancelClicked() {
            }
        });
    }

    @Override
    public void removeItemFromList(int position) {
        // Positions are adapter positions, and the presenter is expected to keep its own list in
        // step with these calls.
        adapter.removeItem(position);
    }

    @Override
    public void insertItemToList(DocumentEntity doc, int position) {
        adapter.addItem(position, doc);
    }

    @Override
    public void changeItemInList(DocumentEntity doc, int position) {
        adapter.updateItem(position, doc);
    }

    @Override
    public void showRefreshProgress(boolean started) {
        refreshLayout.setRefreshing(started);
    }

    @Override
    public void showSyncStartedMessage(boolean started) {
        SelreRel selreRel = SelreRel.getApp();
        // The toast goes through the application's toaster, so it does not depend on this fragment
        // staying attached.
        selreRel.toaster().show(started ? R.string.message_sync_started : R.string.message_sync_startError);
    }

    @Override
    public void showMainSubscriptionScreen(boolean success, Feature feature) {
        // Returns without effect when the fragment is detached, because there is no context to
        // build the intent from.
        if (getActivity() == null)
            return;

        Intent intent = MainSubscriptionActivity.createIntent(getActivity(), feature);
        startActivityForResult(intent, 116);
    }

    //--------------------------------------------------------------------------------
    // IBase FloatButtonListener implementation
    //--------------------------------------------------------------------------------
    public void setFloatButtonListener(BaseSwipeRvAdapter.IOnFloatButtonListener floatButtonListener) {
        // Call this before the view is created if the adapter should also get the listener (see
        // setupList).
        this.floatButtonListener = floatButtonListener;
    }

    @Override
    public void hideMainFloatButton() {
        // hideMainFloatButton and showMainFloatButton do nothing when no listener has been set.
        if (floatButtonListener != null) {
            floatButtonListener.hide();
        }
    }

    @Override
    public void showMainFloatButton() {
        if (floatButtonListener != null) {
            floatButtonListener.show();
        }
    }

    //--------------------------------------------------------------------------------
    // Utils
    //--------------------------------------------------------------------------------
    public ABaseDocFragListPresenter getPresenter() {
        // Gives the presenter typed as the base presenter, so this class can call the shared
        // actions whatever T is.
        return presenter;
    }
}
