/*
 * Wires a document-list row's views into its ViewHolder, routes clicks on four of them back to it,
 * and later undoes that wiring. The constructor looks up five display views by id and stores them
 * in the holder's fields. It attaches debouncing click listeners to the main area and the share
 * and delete buttons, which all go to onClickView, and to the icon, which goes to
 * onClickSwipeIcon. Each clickable view is kept in a field so that unbind can detach its listener.
 * unbind may run only once, and afterwards the holder's view fields are null.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.selrerel.selrerel.R;

public class DocumentsListRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row until unbind; null marks bindings that are already cleared.
   */
  private DocumentsListRvAdapter.ViewHolder target;

  private View viewVgMain;

  private View viewBtnShare;

  private View viewBtnDelete;

  private View viewIvIcon;

  @UiThread
  public DocumentsListRvAdapter$ViewHolder_ViewBinding(final DocumentsListRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails if source has no view with this id or it has the wrong type, and the quoted text names
    // the field in that error.
    target.swipeLay = Utils.findRequiredViewAsType(source, R.id.itemScript_swipeLayout_root, "field 'swipeLay'", SwipeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemScript_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.itemScript_tv_date, "field 'tvDate'", TextView.class);
    target.ivSync = Utils.findRequiredViewAsType(source, R.id.itemScript_iv_sync, "field 'ivSync'", ImageView.class);
    target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.itemScript_tv_syncStatus, "field 'tvSyncStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemScript_vg_main, "method 'onClickView'");
    viewVgMain = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClickView can tell the row, share and delete apart by
        // id.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemScript_btn_share, "method 'onClickView'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemScript_btn_delete, "method 'onClickView'");
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemScript_iv_icon, "method 'onClickSwipeIcon'");
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The icon handler takes no view, because only one view triggers it.
        target.onClickSwipeIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentsListRvAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLay = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivSync = null;
    target.tvSyncStatus = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the holder.
    viewVgMain.setOnClickListener(null);
    viewVgMain = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
  }
}
