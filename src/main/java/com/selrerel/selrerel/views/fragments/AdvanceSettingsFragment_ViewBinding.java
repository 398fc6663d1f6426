/*
 * Looks up the three choice rows of AdvanceSettingsFragment by id and stores them in its fields.
 * Each row gets a debounced click listener that casts the clicked view to TextView and passes it
 * to onItemClick. The three view fields keep the rows so unbind can detach their listeners after
 * the fragment's fields are nulled. All lookups are required, so a missing or wrongly typed view
 * fails when the binding is built, and unbind fails if called twice.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class AdvanceSettingsFragment_ViewBinding implements Unbinder {
  private AdvanceSettingsFragment target;

  /**
   * Each of these three fields holds one row for listener removal. Which field holds which row is
   * set in the constructor, not by declaration order.
   */
  private View view2131296305;

  private View view2131296306;

  private View view2131296307;

  public AdvanceSettingsFragment_ViewBinding(final AdvanceSettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.advanceTypeSettings_tv_tap, "field 'tvTap' and method 'onItemClick'");
    target.tvTap = Utils.castView(view, R.id.advanceTypeSettings_tv_tap, "field 'tvTap'", TextView.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before onItemClick receives it. If
        // it is not, it fails with a message naming both methods.
        target.onItemClick(Utils.castParam(p0, "doClick", 0, "onItemClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.advanceTypeSettings_tv_doubleTap, "field 'tvDoubleTap' and method 'onItemClick'");
    target.tvDoubleTap = Utils.castView(view, R.id.advanceTypeSettings_tv_doubleTap, "field 'tvDoubleTap'", TextView.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(Utils.castParam(p0, "doClick", 0, "onItemClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.advanceTypeSettings_tv_swipe, "field 'tvSwipe' and method 'onItemClick'");
    target.tvSwipe = Utils.castView(view, R.id.advanceTypeSettings_tv_swipe, "field 'tvSwipe'", TextView.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(Utils.castParam(p0, "doClick", 0, "onItemClick", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    AdvanceSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTap = null;
    target.tvDoubleTap = null;
    target.tvSwipe = null;

    // The listeners are removed so the rows no longer call into the fragment after unbinding.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
