/*
 * Looks up the purchase fragment's views by id under a root View, stores them in its fields and
 * wires the subscribe button to onClickSubscribe; unbind undoes all of it. The constructor must
 * run after the layout is inflated, because every lookup is required: a missing id or a view of
 * the wrong type throws at once. unbind may be called only once, because a second call finds
 * target already cleared and throws.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class ABasePurchaseFragment_ViewBinding implements Unbinder {
  private ABasePurchaseFragment target;

  /**
   * Keeps the subscribe button view so unbind can remove its click listener after the target's
   * field has been nulled.
   */
  private View view7f090206;

  public ABasePurchaseFragment_ViewBinding(final ABasePurchaseFragment target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_tvTitle, "field 'textViewTitle'", TextView.class);
    target.recyclerViewFeature = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_rvFeatures, "field 'recyclerViewFeature'", RecyclerView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_viewContainer, "field 'viewContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.purchaseSubscription_btSubscribe, "field 'btSubscribe' and method 'onClickSubscribe'");
    target.btSubscribe = Utils.castView(view, R.id.purchaseSubscription_btSubscribe, "field 'btSubscribe'", AppCompatButton.class);
    view7f090206 = view;
    // A debouncing listener, so several taps in quick succession reach onClickSubscribe only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribe(p0);
      }
    });
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.purchaseSubscription_flContainer, "field 'scrollContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ABasePurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails on the null check above
    // instead of touching released views.
    this.target = null;

    target.textViewTitle = null;
    target.recyclerViewFeature = null;
    target.viewContainer = null;
    target.btSubscribe = null;
    target.nsvRoot = null;
    target.scrollContainer = null;

    view7f090206.setOnClickListener(null);
    view7f090206 = null;
  }
}
