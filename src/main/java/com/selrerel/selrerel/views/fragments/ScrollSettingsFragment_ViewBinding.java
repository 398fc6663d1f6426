/*
 * ButterKnife binding for ScrollSettingsFragment. The constructor looks up each required view in
 * the source view and stores it in the fragment's field. It keeps the four views that get
 * listeners in its own fields so unbind can detach them later. The listeners capture the fragment
 * itself, not the target field, which is non-null from construction until the first unbind.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

/**
 * Binds the scroll settings views, sends taps on the three mode rows to onItemClick and checkbox
 * changes to onScrollSpeedEnabled. unbind() undoes all of it and may run only once.
 */
public class ScrollSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ScrollSettingsFragment target;

  /**
   * Kept only so unbind can remove its click listener, because the fragment has no field for these
   * rows.
   */
  private View automaticView;

  private View preSetView;

  private View manualView;

  /**
   * The same view object as target.cbSpeedEnable, held separately because unbind nulls the
   * fragment field before it removes the listener.
   */
  private View cbSpeedEnableView;

  public ScrollSettingsFragment_ViewBinding(final ScrollSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, with the field name in
    // the message. A failure here leaves the earlier fields assigned.
    target.ivAutoCheck = Utils.findRequiredViewAsType(source, R.id.scrollSettings_iv_autoCheck, "field 'ivAutoCheck'", ImageView.class);
    target.ivManualCheck = Utils.findRequiredViewAsType(source, R.id.scrollSettings_iv_manualCheck, "field 'ivManualCheck'", ImageView.class);
    target.ivPreSetCheck = Utils.findRequiredViewAsType(source, R.id.scrollSettings_iv_preSetCheck, "field 'ivPreSetCheck'", ImageView.class);
    target.tvPreSet = Utils.findRequiredViewAsType(source, R.id.scrollSettings_tv_preSet, "field 'tvPreSet'", TextView.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.scrollSettings_tv_manual, "field 'tvManual'", TextView.class);
    target.tvAutomatic = Utils.findRequiredViewAsType(source, R.id.scrollSettings_tv_automatic, "field 'tvAutomatic'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.scrollSettings_sb, "field 'seekBar'", SeekBar.class);
    target.tvSbValue = Utils.findRequiredViewAsType(source, R.id.scrollSettings_tv_sbValue, "field 'tvSbValue'", TextView.class);
    target.sbVoiceTrackSpeed = Utils.findRequiredViewAsType(source, R.id.scrollSettings_sb_voiceTrackSpeed, "field 'sbVoiceTrackSpeed'", SeekBar.class);
    // Found once as a plain View so one reference serves both the typed field and the listener.
    // castView then checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.scrollSettings_cb_speedEnable, "field 'cbSpeedEnable' and method 'onScrollSpeedEnabled'");
    target.cbSpeedEnable = Utils.castView(view, R.id.scrollSettings_cb_speedEnable, "field 'cbSpeedEnable'", CheckBox.class);
    cbSpeedEnableView = view;
    // Every change is reported, including ones made from code with setChecked.
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, passed straight on.
        target.onScrollSpeedEnabled(p1);
      }
    });
    // The three mode rows are only click targets. onItemClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.scrollSettingsAutomatic, "method 'onItemClick'");
    automaticView = view;
    // The debouncing listener drops a click that comes right after another, even one on a
    // different debounced row, so a quick double tap calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Wired the same way as the automatic row.
    view = Utils.findRequiredView(source, R.id.scrollSettingsPreSet, "method 'onItemClick'");
    preSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scrollSettingsManual, "method 'onItemClick'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    ScrollSettingsFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null so it no longer holds on to these views.
    target.ivAutoCheck = null;
    target.ivManualCheck = null;
    target.ivPreSetCheck = null;
    target.tvPreSet = null;
    target.tvManual = null;
    target.tvAutomatic = null;
    target.seekBar = null;
    target.tvSbValue = null;
    target.sbVoiceTrackSpeed = null;
    target.cbSpeedEnable = null;

    ((CompoundButton) cbSpeedEnableView).setOnCheckedChangeListener(null);
    // Listeners are removed through the kept references because the fragment's fields are already
    // null. This also stops checkbox callbacks from reaching the fragment after its views are
    // gone.
    cbSpeedEnableView = null;
    automaticView.setOnClickListener(null);
    automaticView = null;
    preSetView.setOnClickListener(null);
    preSetView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
