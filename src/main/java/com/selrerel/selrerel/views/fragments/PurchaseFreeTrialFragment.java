/*
 * Purchase screen for the free introductory trial. It injects its dependencies and lets the base
 * purchase fragment build the view, supplying the title, button text and footer the base asks for.
 * It builds a FreeTrialPurchasePresenter from the injected collaborators and, on subscribe, asks
 * that presenter to buy the FreeIntroductoryTrial type.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.presenters.FreeTrialPurchasePresenter;
import com.selrerel.selrerel.views.IFreeTrialPurchaseView;

public class PurchaseFreeTrialFragment extends ABasePurchaseFragment<FreeTrialPurchasePresenter> implements IFreeTrialPurchaseView
{
    public PurchaseFreeTrialFragment()
    {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Injection comes before super.onCreateView so the inherited collaborators are already set
        // for any base-class code that runs while the view is built.
        SelreRel.getApp().inject(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected FreeTrialPurchasePresenter createPresenter()
    {
        return new FreeTrialPurchasePresenter(
                this,
                preferences,
                restClient,
                subscriptionDelegate,
                syncManager,
                iOsUtil,
                billingProvider,
                logentries);
    }

    @Override
    protected String getSubscriptionTitle()
    {
        // Side effect: shrinks the inherited title view to 16sp, so textViewTitle must already be
        // bound whenever this is called.
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return getString(R.string.subscriptionDialog_titleFreeTrial);
    }

    @Override
    protected String getActionButtonText()
    {
        return getString(R.string.subscriptionDialog_actionActivate);
    }

    @Override
    protected View getFooter()
    {
        // Inflated with no parent and not attached, so the caller has to place the returned view
        // itself.
        return getActivity()
                .getLayoutInflater()
                .inflate(R.layout.footer_trial_subscription, null, false);
    }

    @Override
    public void onClickSubscribe(View view)
    {
        presenter.onBuySub(SubscriptionType.FreeIntroductoryTrial);
    }
}
