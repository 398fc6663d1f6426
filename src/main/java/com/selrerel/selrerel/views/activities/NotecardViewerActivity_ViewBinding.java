/*
 * Connects a NotecardViewerActivity to the views of its layout and wires four buttons to its click
 * handlers, then undoes all of it on unbind. The constructor looks up each required view by id,
 * casts it and assigns it to a field of the activity. For the previous, next, close and settings
 * buttons it also installs a debouncing click listener that calls the matching handler. Those
 * button views are kept here so that unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.ExtendedViewPager;

public class NotecardViewerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private NotecardViewerActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view also goes into the activity's
   * btnPrev field.
   */
  private View viewBtnPrev;

  private View viewBtnNext;

  private View viewBtnClose;

  private View viewBtnSettings;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public NotecardViewerActivity_ViewBinding(NotecardViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotecardViewerActivity_ViewBinding(final NotecardViewerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another class,
    // so a layout change fails here rather than later as a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.notecardViewer_viewPager, "field 'viewPager'", ExtendedViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.notecardViewer_tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notecardViewer_btn_prev, "field 'btnPrev' and method 'onClickBtnPrev'");
    target.btnPrev = Utils.castView(view, R.id.notecardViewer_btn_prev, "field 'btnPrev'", LinearLayout.class);
    viewBtnPrev = view;
    // The debouncing listener drops repeat taps that arrive before it resets, so a fast double tap
    // calls onClickBtnPrev only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.notecardViewer_btn_next, "field 'btnNext' and method 'onClickBtnNext'");
    target.btnNext = Utils.castView(view, R.id.notecardViewer_btn_next, "field 'btnNext'", LinearLayout.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnNext();
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.notecardViewer_tv_timer, "field 'tvTimer'", TextView.class);
    target.vRecIndicator = Utils.findRequiredViewAsType(source, R.id.notecardViewer_iv_recIndicator, "field 'vRecIndicator'", ImageView.class);
    target.llFgTop = Utils.findRequiredViewAsType(source, R.id.notecardViewer_v_fgTop, "field 'llFgTop'", LinearLayout.class);
    target.flFgBottom = Utils.findRequiredViewAsType(source, R.id.notecardViewer_v_fgBottom, "field 'flFgBottom'", FrameLayout.class);
    // Close and settings are bound only for their click handlers; the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.notecardViewer_btn_close, "method 'onClickBtnClose'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.notecardViewer_btn_settings, "method 'onClickBtnSettings'");
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSettings();
      }
    });
  }

  @Override
  public void unbind() {
    NotecardViewerActivity target = this.target;
    // Because target is cleared first, a second call fails with this exception instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvCount = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.tvTimer = null;
    target.vRecIndicator = null;
    target.llFgTop = null;
    target.flFgBottom = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;
  }
}
