/*
 * A full-screen, non-cancelable dialog that shows subscription offers as cards in a paging pager
 * with a dot indicator. newInstance turns the purchase data into Gson JSON strings and stores them
 * in the argument bundle, together with four flags that choose which offer pages appear.
 * onCreateView binds the views, injects dependencies, reads those arguments back into fields and
 * builds the pager adapter from them. The Cancel button reports an unsuccessful purchase to the
 * host activity and closes both the dialog and the activity.
 */
package com.selrerel.selrerel.views.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.adapters.SubscriptionAdapter;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.views.activities.AboutUsActivity;
import com.selrerel.selrerel.views.fragments.KeepOldExtendedFragment;
import com.selrerel.selrerel.views.fragments.PurchaseExtendedFragment;
import com.selrerel.selrerel.views.fragments.PurchaseFreeTrialFragment;
import com.selrerel.selrerel.views.fragments.PurchaseProFragment;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import timber.log.Timber;

public class PurchaseSubscriptionsDialog extends DialogFragment {

    /**
     * Filled by SelreRel.getApp().inject in onCreateView, so it is null before that call.
     */
    @Inject
    IRestClient restClient;

    @Inject
    IPreferences preferences;

    /**
     * Assigned by the ButterKnife binding during ButterKnife.bind. Bound fields must not be
     * private so the generated binding can set them.
     */
    @BindView(R.id.purchaseSubscription_vpSubscriptions)
    public SubscriptionCardsViewPager vpSubscriptions;
    @BindView(R.id.purchaseSubscription_ciSubscriptions)
    public CircleIndicator ciSubscriptions;

    /**
     * Copied from the arguments by readArguments, and false when a key is absent.
     */
    private boolean isShowFreeTrialSubscription;
    private boolean isShowKeepExtendedSubscription;
    private boolean isShowExtendedSubscription;
    private boolean isShowProSubscription;
    /**
     * These JSON strings go to SubscriptionAdapter unparsed. unavailableSubscriptionListJson stays
     * null when newInstance got no unavailable subscription.
     */
    private String historySubscriptionListJson;
    private String boughtSubscriptionListJson;
    private String unavailableSubscriptionListJson;

    /**
     * The flag parameters come in a different order from the fields: pro, extended, keep-extended,
     * then free trial. A null list is written by Gson as the string "null" rather than left out.
     */
    public static PurchaseSubscriptionsDialog newInstance(boolean isShowProSubcription,
                                                          boolean isShowExtendedSubcription,
                                                          boolean isShowKeepExtendedSubscription,
                                                          boolean isShowFreeTrialSubscription,
                                                          List<GoogleBillingProvider.GoogleSubscription> historySubscriptionList,
                                                          List<SubscriptionEntity> boughtSubscriptionList,
                                                          GoogleBillingProvider.GoogleSubscription skuDetailsLiveData) {
        Timber.d("newInstance");
        PurchaseSubscriptionsDialog fragment = new PurchaseSubscriptionsDialog();
        Bundle args = new Bundle();
        args.putString("history_subscription_list", new Gson().toJson(historySubscriptionList));
        args.putString("bought_subscription_list", new Gson().toJson(boughtSubscriptionList));
        args.putBoolean("is_show_free_trial_sub", isShowFreeTrialSubscription);
        args.putBoolean("is_show_keep_extended_subscription", isShowKeepExtendedSubscription);
        args.putBoolean("is_show_extended_subscription", isShowExtendedSubcription);
        args.putBoolean("is_show_pro_subscription", isShowProSubcription);
        // Stored only when non-null, so readArguments finds no key and leaves the field null.
        if (skuDetailsLiveData != null) {
            args.putString("unavailable_subscription", new Gson().toJson(skuDetailsLiveData));
        }
        // The fragment reads its state back from this bundle in onCreateView, so everything the
        // dialog needs must go through it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // By onStart the dialog exists, and the MATCH_PARENT size set here stretches the window
        // across the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Back presses and outside touches no longer dismiss the dialog, so the Cancel button
            // is the exit.
            setCancelable(false);

            // The transparent background lets the layout's own card shapes show, and 0.6 dims the
            // activity behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setDimAmount(0.6f);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not applied against
        // a container. The window layout calls size the dialog instead.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_purchase_subscriptions, null);

        ButterKnife.bind(this, view);
        setCancelable(true);
        Timber.d("onCreateView");
        // Injection runs after binding and before the arguments are read.
        SelreRel.getApp().inject(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            setCancelable(false);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setDimAmount(0.6f);

            // A window accepts requestFeature only before its content is added, which is why this
            // runs here and not in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (getActivity() != null) {
            getDialog().setOwnerActivity(getActivity());
        }
        // readArguments must come first, because setupViewPager builds the adapter from the fields
        // it fills.
        readArguments();
        setupViewPager();

        return view;
    }

    /**
     * Each key is checked, so a missing flag stays false and a missing string stays null.
     */
    private void readArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("is_show_free_trial_sub")) {
                isShowFreeTrialSubscription = args.getBoolean("is_show_free_trial_sub");
            }
            if (args.containsKey("is_show_keep_extended_subscription")) {
                isShowKeepExtendedSubscription = args.getBoolean("is_show_keep_extended_subscription");
            }
            if (args.containsKey("is_show_extended_subscription")) {
                isShowExtendedSubscription = args.getBoolean("is_show_extended_subscription");
            }
            if (args.containsKey("is_show_pro_subscription")) {
                isShowProSubscription = args.getBoolean("is_show_pro_subscription");
            }
            if (args.containsKey("history_subscription_list")) {
                historySubscriptionListJson = this.getArguments().getString("history_subscription_list");
            }
            if (args.containsKey("bought_subscription_list")) {
                boughtSubscriptionListJson = this.getArguments().getString("bought_subscription_list");
            }
            if (args.containsKey("unavailable_subscription")) {
                unavailableSubscriptionListJson = this.getArguments().getString("unavailable_subscription");
            }
        }
    }

    private void setupViewPager() {
        Timber.d("setupViewPager");
        SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(getChildFragmentManager(),
                getContext(),
                historySubscriptionListJson,
                boughtSubscriptionListJson,
                unavailableSubscriptionListJson);
        // The page order is fixed as keep-extended, extended, pro, then free trial, with each page
        // added only if its flag is set.
        if (isShowKeepExtendedSubscription) {
            subscriptionAdapter.addItem(KeepOldExtendedFragment.class.getName());
        }
        if (isShowExtendedSubscription) {
            subscriptionAdapter.addItem(PurchaseExtendedFragment.class.getName());
        }
        if (isShowProSubscription) {
            subscriptionAdapter.addItem(PurchaseProFragment.class.getName());
        }
        if (isShowFreeTrialSubscription) {
            subscriptionAdapter.addItem(PurchaseFreeTrialFragment.class.getName());
        }

        vpSubscriptions.setAdapter(subscriptionAdapter);

        // The indicator is attached after the adapter is set, so it can count the pages.
        ciSubscriptions.setViewPager(vpSubscriptions);

        int padding = getResources().getDimensionPixelSize(R.dimen.subscription_pager_padding);
        // Turning off padding clipping lets side padding show the edges of the neighbouring cards
        // beside the current one.
        vpSubscriptions.setClipToPadding(false);
        vpSubscriptions.setPadding(padding, 0, padding, 0);

        // With two or more pages, a gap between pages is set and paging is enabled. A single page
        // is resized instead.
        if (subscriptionAdapter.getCount() > 1) {
            int pageMargin = getResources().getDimensionPixelSize(R.dimen.subscription_pager_margin);
            vpSubscriptions.setPageMargin(pageMargin);
            vpSubscriptions.setPagingEnabled(true);
        } else {
            // INVISIBLE, not GONE, keeps the pager in layout so it still gets measured before it
            // is shown.
            vpSubscriptions.setVisibility(View.INVISIBLE);

            // A single page is resized to the configured page width once it has been measured
            ViewTreeObserver vto = vpSubscriptions.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    TypedValue value = new TypedValue();
                    // page_width is read as a float fraction, with references resolved.
                    getResources().getValue(R.dimen.page_width,
                            value, true);
                    float pageWidth = value.getFloat();

                    // The listener is removed first, so the relayout caused by setLayoutParams
                    // does not call it again.
                    vpSubscriptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = vpSubscriptions.getLayoutParams();
                    // For example, a measured width of 1080 with a fraction of 0.8 gives a width
                    // of 864.
                    layoutParams.width = (int) (vpSubscriptions.getMeasuredWidth() * pageWidth);
                    vpSubscriptions.setLayoutParams(layoutParams);

                    vpSubscriptions.setVisibility(View.VISIBLE);
                }
            });
        }
        // Registered so the indicator's dots update if the adapter's pages change later.
        subscriptionAdapter.registerDataSetObserver(ciSubscriptions.getDataSetObserver());
    }

    @OnClick(R.id.purchaseSubscription_btCancel)
    public void onClickCancel(View view){
        // Returns the activity's launch intent as result data with the success flag false. The
        // result code is RESULT_OK even on cancel, so callers must read the extra.
        Intent intent = getActivity().getIntent();
        intent.putExtra("IS_SUCCESS_BUY_SUB", false);
        getActivity().setResult(Activity.RESULT_OK, intent);
        dismiss();
        getActivity().finish();
    }

    @OnClick(R.id.purchaseSubscription_ivPrivacyPolicy)
    public void onClickOpenPrivacyPolicy(View view){
        // Guards against the fragment having no host activity when the click arrives.
        if (getActivity() != null) {
            startActivity(AboutUsActivity.createIntent(getActivity()));
        }
    }
}
