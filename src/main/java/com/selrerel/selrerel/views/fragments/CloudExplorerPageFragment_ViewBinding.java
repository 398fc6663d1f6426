/*
 * Connects a CloudExplorerPageFragment's refreshLayout and recyclerView fields to views in its
 * layout, and later clears them. The constructor looks both up by id in the given source view and
 * fails if either is missing or has the wrong type. unbind nulls the fields once and throws if it
 * is called again.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class CloudExplorerPageFragment_ViewBinding implements Unbinder {
  private CloudExplorerPageFragment target;

  public CloudExplorerPageFragment_ViewBinding(CloudExplorerPageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cloudExplorerPage_swipeRefreshLay, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cloudExplorerPage_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudExplorerPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
