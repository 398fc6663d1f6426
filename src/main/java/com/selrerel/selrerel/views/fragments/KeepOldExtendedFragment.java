/*
 * Configures the shared purchase screen for keeping an extended subscription. It injects its own
 * dependencies and supplies its own title, button label and footer. After the base setup, it shows
 * the exclusive-price image and tightens the title's top padding. The subscribe button calls
 * presenter.keepOldExtendedSubscription.
 */
package com.selrerel.selrerel.views.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.presenters.KeepOldExtendedPurchasePresenter;
import com.selrerel.selrerel.views.interfaces.IKeepOldExtendedView;

public class KeepOldExtendedFragment extends ABasePurchaseFragment<KeepOldExtendedPurchasePresenter> implements IKeepOldExtendedView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before the base class builds its view, so the fields that createPresenter
        // passes on are already filled.
        SelreRel.getApp().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected KeepOldExtendedPurchasePresenter createPresenter() {
        return new KeepOldExtendedPurchasePresenter(this, preferences, restClient, subscriptionDelegate, syncManager, iOsUtil, billingProvider, logentries);
    }

    @Override
    protected String getSubscriptionTitle() {
        return getString(R.string.subscriptionDialog_titleKeepExtended);
    }

    @Override
    protected String getActionButtonText() {
        return getString(R.string.subscriptionDialog_actionActivate);
    }

    @Override
    protected View getFooter() {
        // Inflating with a null parent means the footer root's layout_* attributes are not applied
        // here.
        return getActivity().getLayoutInflater().inflate(R.layout.footer_keep_extended_subscription, null, false);
    }

    @Override
    public void setupSubscription(boolean availableGoogle, boolean availableStripe, boolean isSpecialOfferActive) {
        // The base setup runs first, so the changes below override what it set.
        super.setupSubscription(availableGoogle, availableStripe, isSpecialOfferActive);
        root.findViewById(R.id.iv_exclusive_price).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) root.findViewById(R.id.purchaseSubscription_tvTitle);
        // Converts 8 dp to pixels with the system density, for example 8 × 2.0 = 16 px, and keeps
        // the other three paddings.
        tvTitle.setPadding(tvTitle.getPaddingLeft(), (int) (8 * Resources.getSystem().getDisplayMetrics().density),
                tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
    }

    @Override
    public void onClickSubscribe(View v) {
        // Replaces the base subscribe action with the keep-extended call on the presenter.
        presenter.keepOldExtendedSubscription();
    }
}
