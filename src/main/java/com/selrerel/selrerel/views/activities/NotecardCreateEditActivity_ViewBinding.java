package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.RichTextInputViewToolbar;

/**
 * Binds NotecardCreateEditActivity's views to its fields. unbind() clears them and may run only
 * once.
 */
public class NotecardCreateEditActivity_ViewBinding implements Unbinder {
  private NotecardCreateEditActivity target;

  public NotecardCreateEditActivity_ViewBinding(NotecardCreateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotecardCreateEditActivity_ViewBinding(NotecardCreateEditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rtInputViewToolbar = Utils.findRequiredViewAsType(source, R.id.notecardCreateEdit_rtInputViewToolbar, "field 'rtInputViewToolbar'", RichTextInputViewToolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'etTitle'", TextInputEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notecardCreateEdit_rv_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotecardCreateEditActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rtInputViewToolbar = null;
    target.etTitle = null;
    target.recyclerView = null;
  }
}
