/*
 * Wires a recording row's views into RecordingsListRvAdapter.ViewHolder. The constructor puts four
 * views into the holder's fields and attaches click handlers to five more, and unbind undoes both.
 * The main area and the share, export and delete buttons all call onClickView with the tapped
 * view, which then picks an action by view id. The icon calls onClickSwipeIcon without the view.
 * Each clickable view is kept in a field of its own only so that unbind can detach its listener;
 * unbind is meant to run at most once per binding.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.selrerel.selrerel.R;

public class RecordingsListRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RecordingsListRvAdapter.ViewHolder target;

  private View vgMainView;

  private View btnShareView;

  private View btnExportView;

  private View btnDeleteView;

  private View ivIconView;

  public RecordingsListRvAdapter$ViewHolder_ViewBinding(
      final RecordingsListRvAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from source, and the quoted string names the
    // field or method in that failure message.
    target.swipeLay = Utils.findRequiredViewAsType(source, R.id.itemRecording_swipeLayout_root, "field 'swipeLay'", SwipeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemRecording_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.itemRecording_tv_date, "field 'tvDate'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.itemRecording_iv_type, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemRecording_vg_main, "method 'onClickView'");
    vgMainView = view;
    // Passes v through so onClickView can tell the main area from the share, export and delete
    // buttons by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRecording_btn_share, "method 'onClickView'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRecording_btn_export, "method 'onClickView'");
    btnExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRecording_btn_delete, "method 'onClickView'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRecording_iv_icon, "method 'onClickSwipeIcon'");
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwipeIcon();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingsListRvAdapter.ViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the fields cleared below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLay = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivType = null;

    // Detaching each listener drops that anonymous class's captured reference to target, so the
    // row views no longer hold the holder.
    vgMainView.setOnClickListener(null);
    vgMainView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnExportView.setOnClickListener(null);
    btnExportView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
  }
}
