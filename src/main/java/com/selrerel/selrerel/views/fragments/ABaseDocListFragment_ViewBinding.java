/*
 * ButterKnife binder for ABaseDocListFragment. The constructor looks up the four views in the
 * source view by id and stores them in the fragment's fields. unbind sets those fields back to
 * null and forgets the fragment.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class ABaseDocListFragment_ViewBinding implements Unbinder {
  private ABaseDocListFragment target;

  public ABaseDocListFragment_ViewBinding(ABaseDocListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has a different type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.docList_searchView, "field 'searchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.docList_refreshLay, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.docList_rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyStateTv = Utils.findRequiredViewAsType(source, R.id.docList_emptyStateTv, "field 'emptyStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ABaseDocListFragment target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyStateTv = null;
  }
}
