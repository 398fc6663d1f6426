/*
 * Binds recyclerView and emptyStateTv to the views with their IDs inside a root view, and unbind
 * sets both fields back to null. The constructor throws if either view is missing or has the wrong
 * type.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class RecLibFragment_ViewBinding implements Unbinder {
  private RecLibFragment target;

  public RecLibFragment_ViewBinding(RecLibFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recLibrary_rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyStateTv = Utils.findRequiredViewAsType(source, R.id.recLibrary_emptyStateTv, "field 'emptyStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecLibFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyStateTv = null;
  }
}
