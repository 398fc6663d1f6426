/*
 * Finds the settings screen's toolbar in a view tree and stores it in the activity's field, then
 * clears that field in unbind. The one-argument constructor searches the window's decor view, and
 * unbind throws if it is called a second time.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class ScriptSettingsActivity_ViewBinding implements Unbinder {
  private ScriptSettingsActivity target;

  public ScriptSettingsActivity_ViewBinding(ScriptSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScriptSettingsActivity_ViewBinding(ScriptSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ScriptSettingsActivity target = this.target;
    // The target is cleared before the field, so a repeated unbind fails here and does not touch
    // an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
