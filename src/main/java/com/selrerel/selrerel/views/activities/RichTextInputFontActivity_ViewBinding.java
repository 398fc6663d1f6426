/*
 * Binds the toolbar of RichTextInputFontActivity from its layout and clears it again on unbind;
 * the one-argument constructor searches the window's decor view. A second unbind throws
 * IllegalStateException, because the first one sets target to null.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class RichTextInputFontActivity_ViewBinding implements Unbinder {
  private RichTextInputFontActivity target;

  public RichTextInputFontActivity_ViewBinding(RichTextInputFontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RichTextInputFontActivity_ViewBinding(RichTextInputFontActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RichTextInputFontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
