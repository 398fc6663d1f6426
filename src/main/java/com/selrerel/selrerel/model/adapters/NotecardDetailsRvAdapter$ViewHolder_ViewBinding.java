/*
 * Connects a NotecardDetailsRvAdapter.ViewHolder to its item views. The constructor looks up the
 * rich text view, the delete icon, the card and the content layout by id and assigns them to the
 * holder. It routes debounced clicks on the text and on the content layout to onClickContent, and
 * clicks on the icon to onClickIvDelete. unbind clears the fields and all three listeners, and it
 * may run only once.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.RichTextView;

public class NotecardDetailsRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotecardDetailsRvAdapter.ViewHolder target;

  private View tvTextView;

  private View ivDeleteView;

  private View contentView;

  public NotecardDetailsRvAdapter$ViewHolder_ViewBinding(final NotecardDetailsRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Both the text view and the content layout call onClickContent, so a tap anywhere on the card
    // body starts editing.
    view = Utils.findRequiredView(source, R.id.itemNotecardDetails_tv_text, "field 'tvText' and method 'onClickContent'");
    target.tvText = Utils.castView(view, R.id.itemNotecardDetails_tv_text, "field 'tvText'", RichTextView.class);
    tvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemNotecardReorder_iv_delete, "field 'ivDelete' and method 'onClickIvDelete'");
    target.ivDelete = Utils.castView(view, R.id.itemNotecardReorder_iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIvDelete();
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.notecardDetails_card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.itemNotecardDetails_rl_content, "field 'content' and method 'onClickContent'");
    target.content = Utils.castView(view, R.id.itemNotecardDetails_rl_content, "field 'content'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContent();
      }
    });
  }

  @Override
  public void unbind() {
    NotecardDetailsRvAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivDelete = null;
    target.cardView = null;
    target.content = null;

    // The views were kept in this class because the holder's fields are already null at this
    // point.
    tvTextView.setOnClickListener(null);
    tvTextView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
