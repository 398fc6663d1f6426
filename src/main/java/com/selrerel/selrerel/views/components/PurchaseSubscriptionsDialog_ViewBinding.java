/*
 * A ButterKnife binding for the purchase dialog. The constructor finds the pager, indicator,
 * cancel button and privacy icon in the inflated view, assigns the first two to the dialog's
 * fields and wires the other two to the dialog's click methods. unbind undoes all of this. The
 * findRequired lookups throw, naming the field or method in the message, when an id is missing or
 * the view has the wrong type.
 */
package com.selrerel.selrerel.views.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

import me.relex.circleindicator.CircleIndicator;

public class PurchaseSubscriptionsDialog_ViewBinding implements Unbinder {
  private PurchaseSubscriptionsDialog target;

  private View cancelButtonView;

  private View privacyPolicyView;

  public PurchaseSubscriptionsDialog_ViewBinding(final PurchaseSubscriptionsDialog target,
      View source) {
    this.target = target;

    View view;
    target.vpSubscriptions = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_vpSubscriptions, "field 'vpSubscriptions'", SubscriptionCardsViewPager.class);
    target.ciSubscriptions = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_ciSubscriptions, "field 'ciSubscriptions'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.purchaseSubscription_btCancel, "method 'onClickCancel'");
    cancelButtonView = view;
    // The debouncing listener filters rapid repeat clicks, so one double press does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchaseSubscription_ivPrivacyPolicy, "method 'onClickOpenPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOpenPrivacyPolicy(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseSubscriptionsDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSubscriptions = null;
    target.ciSubscriptions = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
