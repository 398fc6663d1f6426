/*
 * Connects a ScriptSettingsListFragment to its inflated layout. The constructor looks up nine
 * views by id and stores them in the fragment's fields, then hooks two container views to the
 * fragment's font-colour and back-colour click handlers. unbind reverses this by clearing those
 * fields and detaching both listeners, so the fragment no longer holds the views. The constructor
 * needs the layout to exist already, and unbind works once per binding.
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

public class ScriptSettingsListFragment_ViewBinding implements Unbinder {
  private ScriptSettingsListFragment target;

  /**
   * This view is kept only so that unbind can remove the click listener set on it.
   */
  private View view7f09027c;

  private View view7f09027b;

  public ScriptSettingsListFragment_ViewBinding(final ScriptSettingsListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type. The quoted text names the field in that error.
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.scriptSettings_tv_preview, "field 'tvPreview'", MirroredTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scriptSettings_rv_settings, "field 'recyclerView'", RecyclerView.class);
    target.spinnerFonts = Utils.findRequiredViewAsType(source, R.id.scriptSettings_spinner_fonts, "field 'spinnerFonts'", Spinner.class);
    target.spinnerFontSizes = Utils.findRequiredViewAsType(source, R.id.scriptSettings_spinner_fontSizes, "field 'spinnerFontSizes'", Spinner.class);
    target.vFontColor = Utils.findRequiredView(source, R.id.scriptSettings_v_fontColor, "field 'vFontColor'");
    target.vBackColor = Utils.findRequiredView(source, R.id.scriptSettings_v_backColor, "field 'vBackColor'");
    target.vFgTop = Utils.findRequiredView(source, R.id.scriptSettings_v_fgTop, "field 'vFgTop'");
    target.vFgBottom = Utils.findRequiredView(source, R.id.scriptSettings_v_fgBottom, "field 'vFgBottom'");
    target.flGradient = Utils.findRequiredViewAsType(source, R.id.prompter_v_fadingGradient, "field 'flGradient'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.scriptSettings_ll_fontColor, "method 'onFontColorClick'");
    view7f09027c = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFontColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scriptSettings_ll_backColor, "method 'onBackColorClick'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackColorClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScriptSettingsListFragment target = this.target;
    // target also acts as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.recyclerView = null;
    target.spinnerFonts = null;
    target.spinnerFontSizes = null;
    target.vFontColor = null;
    target.vBackColor = null;
    target.vFgTop = null;
    target.vFgBottom = null;
    target.flGradient = null;

    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
