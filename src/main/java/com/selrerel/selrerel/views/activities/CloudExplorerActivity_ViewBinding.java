/*
 * Binds CloudExplorerActivity's toolbar, import container and import button, and connects the
 * button's click to onClickBtnImport; unbind clears all of it. The one-argument constructor
 * searches from the window's decor view, so the content view must already be set. Each lookup
 * throws if its id is missing or has the wrong view type, and the message names the field.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class CloudExplorerActivity_ViewBinding implements Unbinder {
  private CloudExplorerActivity target;

  private View view7f09008f;

  public CloudExplorerActivity_ViewBinding(CloudExplorerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudExplorerActivity_ViewBinding(final CloudExplorerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vgBtnImport = Utils.findRequiredViewAsType(source, R.id.cloudExplorer_vg_btnImport, "field 'vgBtnImport'", ViewGroup.class);
    // One lookup serves both the btnImport field and the click handler, hence the combined
    // description in the error text.
    view = Utils.findRequiredView(source, R.id.cloudExplorer_btn_import, "field 'btnImport' and method 'onClickBtnImport'");
    target.btnImport = Utils.castView(view, R.id.cloudExplorer_btn_import, "field 'btnImport'", TextView.class);
    // Kept so that unbind can detach the click listener from this exact view.
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnImport();
      }
    });
  }

  @Override
  public void unbind() {
    CloudExplorerActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vgBtnImport = null;
    target.btnImport = null;

    // Removing the listener drops the view's reference back to the activity through target.
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
  }
}
