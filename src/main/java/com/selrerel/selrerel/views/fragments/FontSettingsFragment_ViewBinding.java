/*
 * Sets the fragment's recyclerView field from the view with the font list id at construction,
 * failing if that view is missing or not a RecyclerView; unbind clears the field once.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

/**
 * Binds the font list by id. A missing view or wrong type fails at bind time.
 */
public class FontSettingsFragment_ViewBinding implements Unbinder {
  private FontSettingsFragment target;

  public FontSettingsFragment_ViewBinding(FontSettingsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fontSettings_rv_fonts, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FontSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above and throws instead of clearing
    // again.
    this.target = null;

    target.recyclerView = null;
  }
}
