/*
 * Connects a ColorSettingsFragment's tvTitle and spectrumPalette fields to views found by id in
 * the source view, and fails if either is missing or has the wrong type. unbind nulls both fields
 * and drops the target, so a second call throws.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.thebluealliance.spectrum.SpectrumPalette;

public class ColorSettingsFragment_ViewBinding implements Unbinder {
  private ColorSettingsFragment target;

  public ColorSettingsFragment_ViewBinding(ColorSettingsFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.colorSettings_tv_title, "field 'tvTitle'", TextView.class);
    target.spectrumPalette = Utils.findRequiredViewAsType(source, R.id.colorSettings_palette, "field 'spectrumPalette'", SpectrumPalette.class);
  }

  @Override
  public void unbind() {
    ColorSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.spectrumPalette = null;
  }
}
