/*
 * Connects SubscriptionAlreadyBoughtDialog to its inflated layout. The constructor finds each view
 * by id, assigns six view fields and attaches click listeners that call the dialog's three click
 * methods. findRequiredView and castView fail with the given description if a view is missing or
 * has the wrong type. unbind clears the fields and listeners and can run only once.
 */
package com.selrerel.selrerel.views.components;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class SubscriptionAlreadyBoughtDialog_ViewBinding implements Unbinder {
  private SubscriptionAlreadyBoughtDialog target;

  /**
   * Holds the cancel button view so that unbind can remove its listener.
   */
  private View view7f09006b;

  private View view7f09006d;

  /**
   * The support email view has a click listener but no matching field in the dialog, so it is kept
   * only here.
   */
  private View view7f09032d;

  public SubscriptionAlreadyBoughtDialog_ViewBinding(final SubscriptionAlreadyBoughtDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_cansel, "field 'btContinueUsingLite' and method 'onCancelClick'");
    target.btContinueUsingLite = Utils.castView(view, R.id.bt_cansel, "field 'btContinueUsingLite'", AppCompatButton.class);
    view7f09006b = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClickLoginAndSub'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginAndSub();
      }
    });
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmailUser = Utils.findRequiredViewAsType(source, R.id.tv_email_user, "field 'tvEmailUser'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_support_email, "method 'onWriteEmailClick'");
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteEmailClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionAlreadyBoughtDialog target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btContinueUsingLite = null;
    target.btLogin = null;
    target.dialogTitle = null;
    target.tvTitle = null;
    target.tvEmailUser = null;
    target.tvMessage = null;

    // Removing the listeners stops them from holding a reference to the dialog after unbinding.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
  }
}
