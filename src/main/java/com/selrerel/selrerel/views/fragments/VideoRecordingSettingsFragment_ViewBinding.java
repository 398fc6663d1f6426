/*
 * Binds a VideoRecordingSettingsFragment to its layout. The constructor finds each required view
 * by id in the root view and assigns the four description texts, the switch and the list of three
 * option rows to the fragment's fields. It also attaches click listeners that call onVideoRecClick
 * or onSettingsClicked. unbind clears those fields and removes the four listeners, and it can run
 * only once.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class VideoRecordingSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it first.
   */
  private VideoRecordingSettingsFragment target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131297088;

  private View view2131297086;

  private View view2131297087;

  private View view2131297090;

  @UiThread
  public VideoRecordingSettingsFragment_ViewBinding(final VideoRecordingSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // text names the field in that error.
    target.cameraOptionsDesc = Utils.findRequiredViewAsType(source, R.id.itemVideoSettings_tv_cameraOptions_desc, "field 'cameraOptionsDesc'", TextView.class);
    target.dislpayDesc = Utils.findRequiredViewAsType(source, R.id.itemVideoSettings_tv_display_desc, "field 'dislpayDesc'", TextView.class);
    target.qualityDesc = Utils.findRequiredViewAsType(source, R.id.itemVideoSettings_tv_quality_desc, "field 'qualityDesc'", TextView.class);
    target.orientationDesc = Utils.findRequiredViewAsType(source, R.id.itemVideoSettings_tv_orientation_desc, "field 'orientationDesc'", TextView.class);
    target.scSwitch = Utils.findRequiredViewAsType(source, R.id.videoSettings_sc_switch, "field 'scSwitch'", Switch.class);
    // Clicks on the whole recording row go to onVideoRecClick, which flips the switch.
    view = Utils.findRequiredView(source, R.id.videoSettings_ll_videoRecording, "method 'onVideoRecClick'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoRecClick();
      }
    });
    // The three option rows share onSettingsClicked and pass in the clicked view, whose id picks
    // the adapter to show.
    view = Utils.findRequiredView(source, R.id.videoSettings_cameraOptions, "method 'onSettingsClicked'");
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoSettings_displayOptions, "method 'onSettingsClicked'");
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoSettings_qualityOptions, "method 'onSettingsClicked'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked(p0);
      }
    });
    // The same three rows are looked up again for listOfViews. listFilteringNull leaves out null
    // entries, and because each lookup is required, none is null here.
    target.listOfViews = Utils.listFilteringNull(Utils.<LinearLayout>findRequiredViewAsType(source, R.id.videoSettings_cameraOptions, "field 'listOfViews'", LinearLayout.class), Utils.<LinearLayout>findRequiredViewAsType(source, R.id.videoSettings_displayOptions, "field 'listOfViews'", LinearLayout.class), Utils.<LinearLayout>findRequiredViewAsType(source, R.id.videoSettings_qualityOptions, "field 'listOfViews'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordingSettingsFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraOptionsDesc = null;
    target.dislpayDesc = null;
    target.qualityDesc = null;
    target.orientationDesc = null;
    target.scSwitch = null;
    target.listOfViews = null;

    // Removing each listener drops the view's hold on the anonymous class, which captures the
    // fragment.
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
