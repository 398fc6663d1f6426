/*
 * ButterKnife binding for the folder row holder. It assigns the title view on construction and
 * clears it on unbind.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class CloudExplorerRvAdapter$FolderVH_ViewBinding implements Unbinder {
  private CloudExplorerRvAdapter.FolderVH target;

  public CloudExplorerRvAdapter$FolderVH_ViewBinding(CloudExplorerRvAdapter.FolderVH target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemExplorerFolder_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudExplorerRvAdapter.FolderVH target = this.target;
    // The target is dropped on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
