/*
 * Binds the settings row layout into ScriptSettingsRvAdapter.ViewHolder. Five views go into the
 * holder's fields, and a tap anywhere on the row container calls the holder's onClickView. Unbind
 * sets those fields to null, detaches the container's listener and clears the target, after which
 * a repeated unbind throws.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

@SuppressWarnings("unchecked")
public class ScriptSettingsRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScriptSettingsRvAdapter.ViewHolder target;

  private View llItemView;

  public ScriptSettingsRvAdapter$ViewHolder_ViewBinding(
      final ScriptSettingsRvAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemScriptSettings_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.itemScriptSettings_tv_desc, "field 'tvDesc'", TextView.class);
    target.swSwitch = Utils.findRequiredViewAsType(source, R.id.itemScriptSettings_sc_switch, "field 'swSwitch'", Switch.class);
    // The iv_paid image is stored as ivExtended; the holder shows it only for settings that are
    // not available.
    target.ivExtended = Utils.findRequiredViewAsType(source, R.id.itemScriptSettings_iv_paid, "field 'ivExtended'", ImageView.class);
    // Looked up as a plain View, since the holder only changes its visibility.
    target.vDivider = Utils.findRequiredView(source, R.id.itemScriptSettings_v_divider, "field 'vDivider'");
    view = Utils.findRequiredView(source, R.id.itemScriptSettings_ll_item, "method 'onClickView'");
    llItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is not passed on; onClickView finds its item through the adapter position.
        target.onClickView();
      }
    });
  }

  @Override
  public void unbind() {
    ScriptSettingsRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.swSwitch = null;
    target.ivExtended = null;
    target.vDivider = null;

    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
