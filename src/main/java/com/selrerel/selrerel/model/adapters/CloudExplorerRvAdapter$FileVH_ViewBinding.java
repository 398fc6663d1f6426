/*
 * ButterKnife binding for the file row holder. The constructor finds the title, check indicator
 * and icon views in the row and assigns them to the holder's fields, and unbind sets those fields
 * back to null.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.CheckableImageView;

public class CloudExplorerRvAdapter$FileVH_ViewBinding implements Unbinder {
  private CloudExplorerRvAdapter.FileVH target;

  public CloudExplorerRvAdapter$FileVH_ViewBinding(CloudExplorerRvAdapter.FileVH target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different class. The quoted text names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemExplorerFile_tv_title, "field 'tvTitle'", TextView.class);
    target.civIndicator = Utils.findRequiredViewAsType(source, R.id.itemExplorerFile_civ_indicator, "field 'civIndicator'", CheckableImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.itemExplorerFile_iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudExplorerRvAdapter.FileVH target = this.target;
    // Unbinding works once. The first call drops the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.civIndicator = null;
    target.ivImage = null;
  }
}
