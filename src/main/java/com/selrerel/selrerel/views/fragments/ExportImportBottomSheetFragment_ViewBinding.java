/*
 * Connects the fragment's title view and five picker buttons to its fields and click handler, then
 * disconnects them. The constructor looks each view up in the inflated source view. Every button
 * forwards its clicks to target.onClickMainButtons with the clicked view, so the fragment tells
 * the buttons apart by that view alone. Each button view is kept in a field so that unbind can
 * detach its listener later. unbind must follow the constructor exactly once, because a second
 * call throws.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class ExportImportBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is what lets unbind detect a
   * repeated call.
   */
  private ExportImportBottomSheetFragment target;
  private View googleDriveView;
  private View oneDriveView;
  private View boxView;
  private View dropboxView;
  private View localFilesView;

  public ExportImportBottomSheetFragment_ViewBinding(final ExportImportBottomSheetFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.ExplorerTypePicker_title, "field 'title'", TextView.class);
    View view;
    // A required lookup throws if the layout lacks this id, and the message names the method it
    // was meant to serve.
    view = Utils.findRequiredView(source, R.id.explorerTypePicker_btn_googleDrive, "method 'onClickMainButtons'");
    this.googleDriveView = view;
    // Butter Knife's debouncing listener drops extra taps that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explorerTypePicker_btn_oneDrive, "method 'onClickMainButtons'");
    this.oneDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explorerTypePicker_btn_box, "method 'onClickMainButtons'");
    this.boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explorerTypePicker_btn_dropbox, "method 'onClickMainButtons'");
    this.dropboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explorerTypePicker_btn_localFiles, "method 'onClickMainButtons'");
    this.localFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainButtons(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExportImportBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later unbind call fails at the check above.
    this.target = null;

    target.title = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    this.googleDriveView.setOnClickListener(null);
    this.googleDriveView = null;
    this.oneDriveView.setOnClickListener(null);
    this.oneDriveView = null;
    this.boxView.setOnClickListener(null);
    this.boxView = null;
    this.dropboxView.setOnClickListener(null);
    this.dropboxView = null;
    this.localFilesView.setOnClickListener(null);
    this.localFilesView = null;
  }
}
