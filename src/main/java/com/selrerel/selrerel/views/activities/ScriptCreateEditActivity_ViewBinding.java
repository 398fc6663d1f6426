/*
 * Looks up the create/edit screen's toolbar, title field, script body editor and text-colour
 * button in a view tree and stores them in the activity's fields, then nulls those fields again in
 * unbind. The one-argument constructor uses the window's decor view as that tree, so it can only
 * run after the activity's content view is set.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.ExtendedEditText;

public class ScriptCreateEditActivity_ViewBinding implements Unbinder {
  private ScriptCreateEditActivity target;

  public ScriptCreateEditActivity_ViewBinding(ScriptCreateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScriptCreateEditActivity_ViewBinding(ScriptCreateEditActivity target, View source) {
    this.target = target;

    // A "required" lookup throws if the id is absent or the view has another type, so a layout
    // missing one of these four ids fails here rather than later with a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'toolbarTitle'", TextInputEditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.editScript_et_body, "field 'etContent'", ExtendedEditText.class);
    target.btTextColor = Utils.findRequiredViewAsType(source, R.id.fab_textColorPicker, "field 'btTextColor'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ScriptCreateEditActivity target = this.target;
    // Unbind works only once: the first call clears target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etContent = null;
    target.btTextColor = null;
  }
}
