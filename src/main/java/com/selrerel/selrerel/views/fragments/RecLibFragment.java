/*
 * Lists the user's recordings and passes each row action (open, share, export, delete) to a
 * RecLibraryPresenter, which calls back through the IRecLibraryView methods here to open other
 * apps, show a confirmation dialog or change the list. createPresenter must inject osUtil and
 * recordingsProvider before it builds the presenter. onViewCreated then finds the host activity's
 * search view and creates the adapter, which setItems and removeItemFromList need. The fragment
 * reports its own LifecycleRegistry as its lifecycle and gives itself to the presenter as the
 * LifecycleOwner.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.adapters.RecordingsListRvAdapter;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.model.utils.IntentUtils;
import com.selrerel.selrerel.model.utils.KeyboardFn;
import com.selrerel.selrerel.presenters.RecLibraryPresenter;
import com.selrerel.selrerel.views.components.DividerItemDecoration;
import com.selrerel.selrerel.views.interfaces.IRecLibraryView;
import com.ups.mvp.views.ABaseFragmentView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class RecLibFragment extends ABaseFragmentView<RecLibraryPresenter> implements IRecLibraryView, LifecycleRegistryOwner, RecordingsListRvAdapter.IOnItemClickListener {

    /**
     * getLifecycle returns this registry, so anything observing this fragment as a LifecycleOwner
     * follows the states recorded here.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Belongs to the host activity's layout, not this fragment's, and is only looked up in
     * onViewCreated, so clearSearchFocus relies on that having run.
     */
    private SearchView searchView;
    private RecordingsListRvAdapter adapter;

    @BindView(R.id.recLibrary_rv)
    RecyclerView recyclerView;

    @BindView(R.id.recLibrary_emptyStateTv)
    TextView emptyStateTv;

    @Inject
    IOsUtil osUtil;

    @Inject
    IRecordingsProvider recordingsProvider;

    @Override
    protected RecLibraryPresenter createPresenter() {
        // Injection must come first, or the presenter would get null for both dependencies.
        SelreRel.getApp().inject(this);
        return new RecLibraryPresenter(this, osUtil, recordingsProvider);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        searchView = getActivity().findViewById(R.id.home_searchView);
        setupList();
    }

    private void setupList() {
        // setItems and removeItemFromList both call this adapter, so neither may run before
        // onViewCreated.
        adapter = new RecordingsListRvAdapter();
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_grey)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec_library;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    @Override
    public void setItems(List<RecordingEntity> items) {
        // The adapter gets the whole list first; missing files are then sent to the same deletion
        // path the dialog's OK button uses, with no prompt.
        adapter.setItems(items);
        // Recordings whose file no longer exists on disk are deleted
        if (items != null)
            for (int i = 0; i < items.size(); i++)
                if (!new File(items.get(i).getPath()).exists())
                    presenter.actionDeletionConfirmed(items.get(i), i);
    }

    @Override
    public void setViewToEmptyState(boolean emptyStateSet) {
        // The two views are always set opposite to each other, so exactly one of the message and
        // the list is visible.
        emptyStateTv.setVisibility(emptyStateSet ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(emptyStateSet ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showShareScreen(String path) {
        IntentUtils.sendShareIntent(getActivity(), new File(path));
    }

    @Override
    public void showExportScreen(String path) {
        ExportImportBottomSheetFragment.showDialogExport(getActivity(), path);
    }

    @Override
    public void showDeleteConfirmationDialog(RecordingEntity recToDelete, int index) {
        String dialogMessage = getString(R.string.message_deleteRecording);
        // No title is given; the OK callback captures the recording and index so the confirmed
        // deletion acts on the row that was clicked.
        DialogUtils.createSimple(getContext(), null, dialogMessage, new DialogUtils.DialogOkClickCallback() {
            @Override
            public void onOkClicked() {
                presenter.actionDeletionConfirmed(recToDelete, index);
            }
        }, new DialogUtils.DialogCancelClickCallback() {
            // Cancelling does nothing, so the recording and its row stay.
            @Override
            public void onCancelClicked() {}
        });
    }

    @Override
    public void removeItemFromList(int index) {
        adapter.removeItem(index);
    }

    @Override
    public void showRecDetailsScreen(RecordingEntity recording, int index) {
        File file = new File(recording.getPath());
        // A type other than Audio or Video matches no case, so nothing opens.
        switch (recording.getType()){
            case Audio:
                IntentUtils.sendOpenAudioIntent(getActivity(), file);
                break;
            case Video:
                IntentUtils.sendOpenVideoIntent(getActivity(), file);
                break;
        }
    }

    private void clearSearchFocus(){
        searchView.clearFocus();
        KeyboardFn.closeKeyboard(this);
    }

    @Override
    public void onItemClicked(RecordingEntity recording, int index) {
        // Focus and keyboard are cleared before the presenter acts, so the keyboard is closed
        // before another screen may open.
        clearSearchFocus();
        presenter.actionViewDetails(recording, index);
    }

    @Override
    public void onShareClicked(RecordingEntity recording, int index) {
        // Share and export need only the recording, so the row index is dropped.
        presenter.actionShare(recording);
    }

    @Override
    public void onExportClicked(RecordingEntity recording, int index) {
        presenter.actionExport(recording);
    }

    @Override
    public void onDeleteClicked(RecordingEntity recording, int index) {
        // The index is kept so the presenter can hand it on to showDeleteConfirmationDialog and
        // back to actionDeletionConfirmed.
        presenter.actionDelete(recording, index);
    }

    public RecLibraryPresenter getPresenter(){
        return presenter;
    }
}
