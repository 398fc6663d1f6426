/*
 * A ButterKnife binding that finds the start button and camera view in the given source view, or
 * in the activity's decor view, and stores them in the activity's fields. It routes clicks on the
 * button through a debouncing listener to onClickStart. unbind clears both fields and the click
 * listener. Because it nulls target, a second unbind throws.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.CameraGLView;

public class TestDetectorActivity_ViewBinding implements Unbinder {
  private TestDetectorActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View btnCamStartView;

  public TestDetectorActivity_ViewBinding(TestDetectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestDetectorActivity_ViewBinding(final TestDetectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id. The text
    // names both uses of the button.
    view = Utils.findRequiredView(source, R.id.prompter_btnCamStart, "field 'btnCamStart' and method 'onClickStart'");
    target.btnCamStart = Utils.castView(view, R.id.prompter_btnCamStart, "field 'btnCamStart'", Button.class);
    btnCamStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStart();
      }
    });
    target.cameraGLView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraGLView'", CameraGLView.class);
  }

  @Override
  public void unbind() {
    TestDetectorActivity target = this.target;
    // The null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamStart = null;
    target.cameraGLView = null;

    btnCamStartView.setOnClickListener(null);
    btnCamStartView = null;
  }
}
