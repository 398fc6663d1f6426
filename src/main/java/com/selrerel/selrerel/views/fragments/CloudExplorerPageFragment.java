/*
 * Shows one folder page of a cloud file browser as a list with pull-to-refresh. newInstance packs
 * the folder id and its files into the arguments, and createPresenter unpacks them into a
 * CloudExplorerPagePresenter that uses the host context as its file click listener. The host must
 * implement ICloudExplorerFilePickInterface and ICloudExplorerView.ICloudFileClickListener, and
 * setupRv also needs it to be a CloudExplorerActivity. Row clicks go from the adapter to this
 * fragment and on to the presenter, which pushes new lists and selection changes back through
 * setFilesList and setItemSelected.
 */
package com.selrerel.selrerel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.model.adapters.CloudExplorerRvAdapter;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.interfaces.ICloudExplorerFilePickInterface;
import com.selrerel.selrerel.presenters.CloudExplorerPagePresenter;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.components.DividerItemDecoration;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerPageView;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerView;
import com.ups.mvp.views.ABaseFragmentView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CloudExplorerPageFragment extends ABaseFragmentView<CloudExplorerPagePresenter> implements ICloudExplorerPageView, CloudExplorerRvAdapter.IOnItemClickListener {
  @BindView(R.id.cloudExplorerPage_rv) RecyclerView recyclerView;
  @BindView(R.id.cloudExplorerPage_swipeRefreshLay) SwipeRefreshLayout refreshLayout;

  /**
   * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached;
   * postRefreshingEvent checks for that.
   */
  private Context parentContext;
  private CloudExplorerRvAdapter adapter;

  /**
   * Filled by the app-wide inject call in onViewCreated, which runs before setupRv hands it to the
   * adapter.
   */
  @Inject IFilesUtils filesUtils;


  /**
   * Creates a page for the given cloud folder and its files.
   */
  public static CloudExplorerPageFragment newInstance(String cloudFolderId, List<CloudFile> cloudFiles) {
    Bundle bundle = new Bundle();

    bundle.putString("cloud_folder_id", cloudFolderId);
    // The cast requires cloudFiles to be an ArrayList; any other List type throws
    // ClassCastException here.
    bundle.putParcelableArrayList("cloud_files_list", (ArrayList<? extends Parcelable>) cloudFiles);

    CloudExplorerPageFragment fragment = new CloudExplorerPageFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_cloud_explorer_page;
  }

  @Override protected CloudExplorerPagePresenter createPresenter() {
    String folderId = getArguments().getString("cloud_folder_id");
    ArrayList<CloudFile> cloudFiles = getArguments().getParcelableArrayList("cloud_files_list");
    // Reads parentContext, so the presenter should be created after onAttach. If parentContext is
    // still null, the presenter starts with no click listener.
    return new CloudExplorerPagePresenter(this, folderId, cloudFiles, (ICloudExplorerView.ICloudFileClickListener) parentContext);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // Only ICloudExplorerFilePickInterface is checked here. The later cast to
    // ICloudFileClickListener throws ClassCastException if the host does not implement it.
    if (!(context instanceof ICloudExplorerFilePickInterface)) {
      throw new IllegalArgumentException("Parent context must be an instance of " + ICloudExplorerFilePickInterface.class.getSimpleName());
    }

    parentContext = context;
    // When a presenter already exists, it is pointed at the new host so clicks do not reach an old
    // context.
    if (this.presenter != null) {
      this.presenter.setClickListener((ICloudExplorerView.ICloudFileClickListener) context);
    }
  }

  @Override public void onDetach() {
    parentContext = null;

    // Drops the presenter's reference to the host so the presenter does not keep the detached
    // activity.
    if (this.presenter != null) {
      this.presenter.setClickListener(null);
    }

    super.onDetach();
  }

  @Override protected void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);

    // Injection happens after super.onViewCreated and before setupRv needs filesUtils.
    SelreRel.getApp().inject(this);

    setupRv();
    setupRefreshLay();
  }

  private void setupRv() {
    // The document type comes from the host activity, so this page works only inside
    // CloudExplorerActivity.
    CloudExplorerActivity explorerActivity = (CloudExplorerActivity) getActivity();
    adapter = new CloudExplorerRvAdapter((ICloudExplorerFilePickInterface) parentContext, explorerActivity.getDocumentType(), filesUtils);
    adapter.setClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_grey_light)));
    recyclerView.setAdapter(adapter);
  }

  private void setupRefreshLay() {
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The spinner is stopped at once; the presenter does the refresh itself.
        refreshLayout.setRefreshing(false);
        presenter.actionRefresh();
      }
    });
  }

  @Override
  public void onItemClicked(CloudFile item, int position, DocumentType documentType) {
    presenter.actionFileClicked(item, position, documentType);
  }

  @Override public void setFilesList(List<CloudFile> filesList) {
    adapter.setItems(filesList);
  }

  /**
   * Only position is used here, to make the adapter redraw that row.
   */
  @Override public void setItemSelected(String id, boolean isSelected, int position) {
    adapter.notifyItemChanged(position);
  }

  @Override public void postRefreshingEvent(String currentFolderId) {
    // Skips the event when detached, since there is no host to notify.
    if (parentContext != null) {
      ((ICloudExplorerFilePickInterface) parentContext).onRefresh(currentFolderId);
    }
  }
}
