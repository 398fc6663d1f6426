/*
 * Purchase screen for the Pro subscription, offering an annual or a monthly plan through a
 * SubscriptionSwitch in its footer. onCreateView reads three JSON arguments: the history list, the
 * bought list and an optional unavailable subscription. These decide the title (upgrade or
 * downgrade), which plan the switch preselects, whether the switch can be moved, and whether the
 * trial label and trial button text appear. The switch state is the shared selection: ON means
 * annual and OFF means monthly, both for the trial text and for the plan passed to
 * ProPurchasePresenter.onBuySub along with the unavailable subscription.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider.GoogleSubscription;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.presenters.ProPurchasePresenter;
import com.selrerel.selrerel.views.IProPurchaseView;
import com.selrerel.selrerel.views.SubscriptionSwitch;

import java.util.List;

public class PurchaseProFragment extends ABasePurchaseFragment<ProPurchasePresenter> implements IProPurchaseView
{
    /**
     * Stay null unless the arguments carry the history key; every reader below treats null the
     * same as an empty list.
     */
    List<GoogleSubscription> historySubscriptionList;
    List<SubscriptionEntity> boughtSubscriptionList;

    private SubscriptionSwitch subscriptionSwitch;
    private TextView tvTrialLabel;

    /**
     * Null when not supplied; when set, isUpgrade answers true, and it is forwarded unchanged with
     * every purchase request.
     */
    private GoogleSubscription unavailableSubscription;

    public PurchaseProFragment()
    {
        // Required empty public constructor
    }
    @Override
    protected ProPurchasePresenter createPresenter()
    {
        return new ProPurchasePresenter(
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        SelreRel.getApp().inject(this);
        Bundle bundle = getArguments();
        // The two other keys are read only when the history key exists; a missing key gives a null
        // string, Gson turns null input into null, and that field stays null.
        if (bundle != null && bundle.containsKey("history_subscription_list"))
        {
            String subscriptionHistoryListJson = bundle.getString("history_subscription_list");
            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds GoogleSubscription objects instead of untyped maps.
            historySubscriptionList = new Gson().fromJson(subscriptionHistoryListJson, new TypeToken<List<GoogleSubscription>>() {}.getType());

            String boughtSubscriptionListJson = bundle.getString("bought_subscription_list");
            boughtSubscriptionList = new Gson().fromJson(boughtSubscriptionListJson, new TypeToken<List<SubscriptionEntity>>() {}.getType());

            String unavailableSubscriptionJson = bundle.getString("unavailable_subscription");
            unavailableSubscription = new Gson().fromJson(unavailableSubscriptionJson, GoogleSubscription.class);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected String getSubscriptionTitle()
    {
        if(isUpgrade())
            return getString(R.string.subscriptionDialog_titleProUpgrade);
        else
            return getString(R.string.subscriptionDialog_titleProDowngrade);
    }

    /**
     * Counts as an upgrade unless the user already holds one of the plans tested below. Example:
     * bought [GooglePlayMonthly] gives false; bought [GooglePlayProMonthly] alone matches neither
     * test and gives true; bought [GooglePlayProAnnual] sets isProPurchased and gives false. A
     * non-null unavailable subscription returns true before the list is looked at.
     */
    private boolean isUpgrade(){
        boolean isUpgrade = true;
        boolean isProPurchased = false;

        if(boughtSubscriptionList == null || boughtSubscriptionList.isEmpty() || unavailableSubscription != null)
            return true;

        for(SubscriptionEntity subscriptionEntity : boughtSubscriptionList){
            if(subscriptionEntity.getTypeSubscription() == SubscriptionType.GooglePlayExtendedMonthly
            || subscriptionEntity.getTypeSubscription() == SubscriptionType.GooglePlayMonthly
            || subscriptionEntity.getTypeSubscription() == SubscriptionType.GooglePlayExtendedAnnual){
                isUpgrade = false;
            }

            if(subscriptionEntity.getTypeSubscription() == SubscriptionType.GooglePlayProAnnual){
                isProPurchased = true;
            }
        }

        return isUpgrade && !isProPurchased;
    }

    @Override
    protected String getActionButtonText()
    {
        return getString(R.string.subscriptionDialog_actionActivate);
    }

    @Override
    protected View getFooter()
    {
        View footer = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.footer_pro_subscription, null, false);
        ((TextView) footer.findViewById(R.id.tv_price_on_month)).setText(R.string.subscription_price_pro_month);
        ((TextView) footer.findViewById(R.id.tv_price_on_year)).setText(R.string.subscription_price_pro_year);

        subscriptionSwitch = footer.findViewById(R.id.purchaseSubscription_swSelector);
        tvTrialLabel = footer.findViewById(R.id.footerSubscription_tvTrialLabel);

        // A plan counts as valid only if its type is not already in the bought list. Example:
        // annual bought and monthly not, so the switch lands on OFF (monthly) and is disabled,
        // leaving monthly as the only choice.
        boolean isValidProAnnual = isValidPro(SubscriptionType.GooglePlayProAnnual);
        boolean isValidProMonthly = isValidPro(SubscriptionType.GooglePlayProMonthly);

        // Select Annual once laid out, if it has not been bought yet:
        subscriptionSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing itself first makes this run once, on the first layout pass, instead of
                // on every later layout.
                subscriptionSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                subscriptionSwitch.setState(isValidProAnnual?SubscriptionSwitch.State.ON:SubscriptionSwitch.State.OFF);
            }
        });

        // The user can flip between plans only when neither Pro plan is bought; otherwise the
        // preselected plan is fixed.
        if(isValidProAnnual && isValidProMonthly)
            subscriptionSwitch.setEnabled(true);
        else
            subscriptionSwitch.setEnabled(false);

        // Set Trial availability:
        updateTextTrialAvailability(subscriptionSwitch.getState());

        // The trial text set just above uses the state the switch holds before the layout callback
        // runs; each change reported afterwards refreshes it through this listener.
        subscriptionSwitch.setSwitchStateChangedListener(new SubscriptionSwitch.SwitchStateChangedListener()
        {
            @Override
            public void onChanged(SubscriptionSwitch.State state)
            {
                updateTextTrialAvailability(state);
            }
        });

        return  footer;
    }

    /**
     * ON maps to the annual plan and OFF to the monthly one; any other state leaves the label and
     * button unchanged.
     */
    private void updateTextTrialAvailability(SubscriptionSwitch.State state){
        if(state == SubscriptionSwitch.State.ON)
            updateTrialAvailability(isUsedTrialPro(SubscriptionType.GooglePlayProAnnual));
        else if(state == SubscriptionSwitch.State.OFF)
            updateTrialAvailability(isUsedTrialPro(SubscriptionType.GooglePlayProMonthly));
    }

    /**
     * Any history entry of the given type counts as a used trial, so a plan held before loses its
     * trial offer; a null or empty history means the trial is still offered.
     */
    private boolean isUsedTrialPro(SubscriptionType subscriptionType){
        boolean isUsedTrial = false;
        if(historySubscriptionList != null && !historySubscriptionList.isEmpty()){
            for(GoogleSubscription googleSubscription: historySubscriptionList){
                if(googleSubscription.getTypeSubscription() == subscriptionType){
                    isUsedTrial = true;
                    break;
                }
            }
        }
        return isUsedTrial;
    }

    /**
     * True when the type is absent from the bought list, including when that list is null or
     * empty.
     */
    private boolean isValidPro(SubscriptionType subscriptionType){
        boolean isValidPro = true;
        if(boughtSubscriptionList != null && !boughtSubscriptionList.isEmpty()){
            for(SubscriptionEntity subscription : boughtSubscriptionList){
                if(subscription.getTypeSubscription() == subscriptionType){
                    isValidPro = false;
                    break;
                }
            }
        }

        return isValidPro;
    }

    @Override
    public void onClickSubscribe(View view)
    {
        // Uses the same ON-annual / OFF-monthly mapping as the trial text, so the plan bought is
        // the one whose trial state is shown.
        if(subscriptionSwitch.getState() == SubscriptionSwitch.State.ON)
            presenter.onBuySub(SubscriptionType.GooglePlayProAnnual, unavailableSubscription);
        else if(subscriptionSwitch.getState() == SubscriptionSwitch.State.OFF)
            presenter.onBuySub(SubscriptionType.GooglePlayProMonthly, unavailableSubscription);
    }

    /**
     * Also reachable through IProPurchaseView, and it needs tvTrialLabel, which is bound only in
     * getFooter. A used trial hides the label and shows the plain activate text; otherwise the
     * label is shown and the button offers the trial.
     */
    @Override
    public void updateTrialAvailability(boolean isTrialUsed)
    {
        tvTrialLabel.setVisibility(isTrialUsed? View.GONE: View.VISIBLE);
        setupButtonSubscriptionText(getString(isTrialUsed? R.string.subscriptionDialog_actionActivate :
                R.string.subscriptionDialog_actionActivateTrial));
    }
}
