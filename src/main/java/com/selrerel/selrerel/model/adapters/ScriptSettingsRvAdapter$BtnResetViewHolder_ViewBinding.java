/*
 * Connects the reset row's text view to BtnResetViewHolder.onBtnResetClicked through a debouncing
 * click listener. It keeps that view so unbind can detach the listener, and it clears the holder
 * reference so that a second unbind throws.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class ScriptSettingsRvAdapter$BtnResetViewHolder_ViewBinding implements Unbinder {
  private ScriptSettingsRvAdapter.BtnResetViewHolder target;

  private View tvResetView;

  public ScriptSettingsRvAdapter$BtnResetViewHolder_ViewBinding(
      final ScriptSettingsRvAdapter.BtnResetViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the reset text view is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.scriptSettings_tv_reset, "method 'onBtnResetClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnResetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScriptSettingsRvAdapter.BtnResetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
