/*
 * Binds a font row: it finds the check mark and title views by id and stores them in the
 * ViewHolder, and it attaches a debouncing click listener to the row root that calls onClickView
 * with the clicked view. The root is kept in a field so unbind can remove that listener. unbind
 * clears the holder's fields and fails if it is called twice.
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

import com.selrerel.selrerel.R;

public class FontSettingsRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontSettingsRvAdapter.ViewHolder target;

  private View viewClRoot;

  @UiThread
  public FontSettingsRvAdapter$ViewHolder_ViewBinding(final FontSettingsRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.itemFontSettings_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.itemFontSettings_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemFontSettings_cl_root, "method 'onClickView'");
    viewClRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingsRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a repeat unbind fail above.
    this.target = null;

    target.ivCheck = null;
    target.tvTitle = null;

    viewClRoot.setOnClickListener(null);
    viewClRoot = null;
  }
}
