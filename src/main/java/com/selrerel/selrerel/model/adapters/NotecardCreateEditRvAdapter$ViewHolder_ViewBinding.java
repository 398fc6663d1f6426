/*
 * Connects a NotecardCreateEditRvAdapter.ViewHolder to the views in its item layout. The
 * constructor looks up the text input, the add row and the card by id, stores them in the holder's
 * fields, and sends debounced clicks on the add row to onClickAddItem. unbind undoes this only
 * once: it clears the holder's fields and the click listener, and a second call throws.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.RichTextInputView;

public class NotecardCreateEditRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotecardCreateEditRvAdapter.ViewHolder target;

  private View llAddNotecardView;

  public NotecardCreateEditRvAdapter$ViewHolder_ViewBinding(final NotecardCreateEditRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.edText = Utils.findRequiredViewAsType(source, R.id.itemNotecardCreateEdit_tv_text, "field 'edText'", RichTextInputView.class);
    view = Utils.findRequiredView(source, R.id.itemNotecardCreateEdit_ll_add, "field 'llAddNotecard' and method 'onClickAddItem'");
    target.llAddNotecard = Utils.castView(view, R.id.itemNotecardCreateEdit_ll_add, "field 'llAddNotecard'", LinearLayout.class);
    // The add row's view is also kept here so that unbind can remove its click listener after the
    // holder's field has been set to null.
    llAddNotecardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddItem();
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.itemNotecardCreateEdit_card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    NotecardCreateEditRvAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call fails at once instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edText = null;
    target.llAddNotecard = null;
    target.cardView = null;

    llAddNotecardView.setOnClickListener(null);
    llAddNotecardView = null;
  }
}
