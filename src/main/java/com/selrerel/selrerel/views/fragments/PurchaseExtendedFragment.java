/*
 * Presents the purchase screen for extended subscriptions, where a switch chooses between the
 * annual and monthly plans and the choice goes to the presenter. Purchase state arrives as JSON
 * arguments (billing history, bought subscriptions and an optional unavailable subscription),
 * which are parsed with Gson before the base class builds the view. The bought subscriptions
 * decide the title, the switch's starting state and whether it can be toggled; the billing history
 * decides the trial label and button text for the selected plan.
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
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.presenters.ExtendedPurchasePresenter;
import com.selrerel.selrerel.views.IExtendedPurchaseView;
import com.selrerel.selrerel.views.SubscriptionSwitch;

import java.util.List;

public class PurchaseExtendedFragment extends ABasePurchaseFragment<ExtendedPurchasePresenter> implements IExtendedPurchaseView {
    /**
     * These stay null when the arguments lack the history key.
     */
    private List<SubscriptionEntity> boughtSubscriptionList;
    private List<GoogleBillingProvider.GoogleSubscription> historySubscriptionList;
    private GoogleBillingProvider.GoogleSubscription unavailableSubscription;
    private TextView tvTrialLabel;
    private SubscriptionSwitch subscriptionSwitch;
    @Override
    protected ExtendedPurchasePresenter createPresenter() {
        return new ExtendedPurchasePresenter(this, preferences,  restClient, subscriptionDelegate, syncManager, iOsUtil, billingProvider, logentries);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Injection runs before the base class builds the view, so the injected fields are set by
        // then.
        SelreRel.getApp().inject(this);
        if (getArguments() != null) {
            // All three values are parsed only when the history key is present; a missing bought
            // or unavailable entry then leaves that field null.
            if (getArguments().containsKey("history_subscription_list")) {
                historySubscriptionList = new Gson().fromJson(getArguments().getString("history_subscription_list"), new TypeToken<List<GoogleBillingProvider.GoogleSubscription>>() {
                }.getType());
                boughtSubscriptionList = new Gson().fromJson(getArguments().getString("bought_subscription_list"), new TypeToken<List<SubscriptionEntity>>() {
                }.getType());
                unavailableSubscription = new Gson().fromJson(getArguments().getString("unavailable_subscription"), GoogleBillingProvider.GoogleSubscription.class);
            }
        }
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    protected String getSubscriptionTitle() {
        if (isUpgrade()) {
            return getString(R.string.subscriptionDialog_titleExtendedUpgrade);
        } else {
            return getString(R.string.subscriptionDialog_titleExtendedDowngrade);
        }
    }

    private boolean isUpgrade() {
        // Having no purchases or an outstanding unavailable subscription means an upgrade;
        // otherwise any bought extended annual plan makes this a downgrade.
        if (boughtSubscriptionList.isEmpty() || unavailableSubscription != null) {
            return true;
        }

        for (SubscriptionEntity subscriptionEntity : boughtSubscriptionList) {
            if (subscriptionEntity.getTypeSubscription() == SubscriptionType.GooglePlayExtendedAnnual) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected String getActionButtonText() {
        return getString(R.string.subscriptionDialog_actionActivate);
    }

    @Override
    protected View getFooter() {
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_pro_subscription, null, false);
        ((TextView) footer.findViewById(R.id.tv_price_on_month)).setText(R.string.subscription_price_extended_month);
        ((TextView) footer.findViewById(R.id.tv_price_on_year)).setText(R.string.subscription_price_extended_year);
        ((TextView) footer.findViewById(R.id.tv_15_percent)).setText(R.string.subscription_extended_save_percent);
        subscriptionSwitch = footer.findViewById(R.id.purchaseSubscription_swSelector);
        tvTrialLabel = footer.findViewById(R.id.footerSubscription_tvTrialLabel);

        // A plan counts as valid when it hasn't been bought, and the switch starts on annual only
        // if annual can still be bought.
        final boolean isValidExtAnnual = isValidExt(SubscriptionType.GooglePlayExtendedAnnual);
        boolean isValidExtMonthly = isValidExt(SubscriptionType.GooglePlayExtendedMonthly);

        // The switch's state is applied on its first global layout rather than right away; the
        // listener removes itself so this happens only once.
        subscriptionSwitch.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        subscriptionSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        subscriptionSwitch.setState(isValidExtAnnual ?
                                SubscriptionSwitch.State.ON : SubscriptionSwitch.State.OFF);
                    }
                }
        );

        // Switching between plans is allowed only when neither extended plan has been bought.
        if (isValidExtAnnual && isValidExtMonthly) {
            subscriptionSwitch.setEnabled(true);
        } else {
            subscriptionSwitch.setEnabled(false);
        }
        // The label and button follow the switch right away and on every later change.
        updateTextTrialAvailability(subscriptionSwitch.getState());
        subscriptionSwitch.setSwitchStateChangedListener(new SubscriptionSwitch.SwitchStateChangedListener() {
            @Override
            public void onChanged(SubscriptionSwitch.State state) {
                updateTextTrialAvailability(state);
            }
        });

        return footer;
    }

    private void updateTextTrialAvailability(SubscriptionSwitch.State switchState) {
        // ON selects annual and OFF selects monthly, the same mapping onClickSubscribe uses.
        if (switchState == SubscriptionSwitch.State.ON) {
            // The result of isUsedTrialExt is passed as trialAvailable: a plan found in the
            // history hides the trial label and shows the plain activate text; otherwise the label
            // shows and the button offers the trial.
            updateTrialAvailability(isUsedTrialExt(SubscriptionType.GooglePlayExtendedAnnual));
        } else if (switchState == SubscriptionSwitch.State.OFF) {
            updateTrialAvailability(isUsedTrialExt(SubscriptionType.GooglePlayExtendedMonthly));
        }
    }

    private boolean isUsedTrialExt(SubscriptionType typeExt) {
        // Missing or empty history means no plan appears there.
        if (historySubscriptionList == null || historySubscriptionList.isEmpty()) {
            return false;
        }
        for (GoogleBillingProvider.GoogleSubscription subscription : historySubscriptionList) {
            if (subscription.getTypeSubscription() == typeExt) {
                return true;
            }
        }

        return false;
    }

    private boolean isValidExt(SubscriptionType typeExt) {
        // With no purchases every plan is valid; a bought entry of the given type makes it
        // invalid.
        if (boughtSubscriptionList == null || boughtSubscriptionList.isEmpty()) {
            return true;
        }
        for (SubscriptionEntity subscriptionEntity : boughtSubscriptionList) {
            if (subscriptionEntity.getTypeSubscription() == typeExt) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void setupSubscription(boolean annualAvailable, boolean monthlyAvailable, boolean trialAvailable) {

        super.setupSubscription(annualAvailable, monthlyAvailable, trialAvailable);
    }

    @Override
    public void onClickSubscribe(View view) {
        // The unavailable subscription, which may be null, is passed along with the chosen plan; a
        // switch in neither state starts no purchase.
        if (subscriptionSwitch.getState() == SubscriptionSwitch.State.ON) {
            presenter.onBuySub(SubscriptionType.GooglePlayExtendedAnnual, unavailableSubscription);
        } else if (subscriptionSwitch.getState() == SubscriptionSwitch.State.OFF) {
            presenter.onBuySub(SubscriptionType.GooglePlayExtendedMonthly, unavailableSubscription);
        }
    }

    @Override
    public void updateTrialAvailability(boolean trialAvailable) {
        // A true value hides the trial label and sets the activate text; false shows the label
        // with the trial text.
        tvTrialLabel.setVisibility(trialAvailable ? View.GONE : View.VISIBLE);
        setupButtonSubscriptionText(getString(trialAvailable ? R.string.subscriptionDialog_actionActivate : R.string.subscriptionDialog_actionActivateTrial));
    }

}
