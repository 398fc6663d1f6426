/*
 * Connects NotecardSettingsListFragment to its inflated layout. The constructor looks up each view
 * by id, assigns it to the fragment's fields and attaches click listeners to the font-colour and
 * back-colour rows, and unbind undoes all of it. The findRequiredView helpers throw when an id is
 * missing or the view has the wrong type, and the quoted text names the field or method that
 * needed it.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.common.MirroredTextView;
import com.selrerel.selrerel.R;

public class NotecardSettingsListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private NotecardSettingsListFragment target;

  /**
   * Keeps the font-colour row so unbind can remove its listener.
   */
  private View view2131296716;

  /**
   * Keeps the back-colour row so unbind can remove its listener.
   */
  private View view2131296715;

  public NotecardSettingsListFragment_ViewBinding(final NotecardSettingsListFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.notecardSettings_tv_preview, "field 'tvPreview'", MirroredTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notecardSettings_rv_settings, "field 'recyclerView'", RecyclerView.class);
    target.spinnerFontSizes = Utils.findRequiredViewAsType(source, R.id.notecardSettings_spinner_fontSizes, "field 'spinnerFontSizes'", Spinner.class);
    target.vFontColor = Utils.findRequiredView(source, R.id.notecardSettings_v_fontColor, "field 'vFontColor'");
    target.vBackColor = Utils.findRequiredView(source, R.id.notecardSettings_v_backColor, "field 'vBackColor'");
    target.vFgTop = Utils.findRequiredView(source, R.id.notecardSettings_v_fgTop, "field 'vFgTop'");
    target.vFgBottom = Utils.findRequiredView(source, R.id.notecardSettings_v_fgBottom, "field 'vFgBottom'");
    target.flGradient = Utils.findRequiredViewAsType(source, R.id.prompter_v_fadingGradient, "field 'flGradient'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.notecardSettings_ll_fontColor, "method 'onFontColorClick'");
    view2131296716 = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // passing one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notecardSettings_ll_backColor, "method 'onBackColorClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackColorClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotecardSettingsListFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.recyclerView = null;
    target.spinnerFontSizes = null;
    target.vFontColor = null;
    target.vBackColor = null;
    target.vFgTop = null;
    target.vFgBottom = null;
    target.flGradient = null;

    // Removing the listeners means the row views no longer hold the fragment through their click
    // callbacks.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
