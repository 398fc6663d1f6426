/*
 * Binds the fragment's two option rows to its fields and routes taps on either row to onItemClick,
 * and unbind reverses this. Each row's view is stored so that its listener can be removed during
 * unbind.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class GuideStyleSettingsFragment_ViewBinding implements Unbinder {
  private GuideStyleSettingsFragment target;
  private View tvSingleView;
  private View tvMultipleView;

  public GuideStyleSettingsFragment_ViewBinding(final GuideStyleSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the message names both the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.guideSettings_tv_single, "field 'tvSingle' and method 'onItemClick'");
    // castView checks that the view is a TextView and fails with a message naming the field if it
    // is not.
    target.tvSingle = Utils.castView(view, R.id.guideSettings_tv_single, "field 'tvSingle'", TextView.class);
    this.tvSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the TextView that onItemClick declares as its
        // parameter.
        target.onItemClick(Utils.castParam(p0, "doClick", 0, "onItemClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.guideSettings_tv_multiple, "field 'tvMultiple' and method 'onItemClick'");
    target.tvMultiple = Utils.castView(view, R.id.guideSettings_tv_multiple, "field 'tvMultiple'", TextView.class);
    this.tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(Utils.castParam(p0, "doClick", 0, "onItemClick", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    GuideStyleSettingsFragment target = this.target;
    // A second unbind call throws here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingle = null;
    target.tvMultiple = null;

    // Detaching the listener removes the view's reference to the fragment.
    this.tvSingleView.setOnClickListener(null);
    this.tvSingleView = null;
    this.tvMultipleView.setOnClickListener(null);
    this.tvMultipleView = null;
  }
}
