/*
 * Base subscription purchase screen. The view is inflated and bound, and its presenter created,
 * only once. When the presenter calls setupSubscription, the screen shows a feature list, title,
 * button text and a subclass footer, and it keeps the content vertically centred. A tap on the
 * subscribe button goes to the subclass's onClickSubscribe. The presenter drives the rest through
 * the view methods: sign-in redirect, billing and restore errors, a yes/no file-sync question sent
 * back to it, purchases through the billing provider, and finishing with a success result; most of
 * these do nothing when the fragment is detached.
 */
package com.selrerel.selrerel.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.adapters.FeaturesAdapter;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.presenters.ABasePurchasePresenter;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.interfaces.IBasePurchaseView;
import com.ups.mvp.views.ABaseFragmentView;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class ABasePurchaseFragment<T extends ABasePurchasePresenter> extends ABaseFragmentView<T> implements IBasePurchaseView {
    @Inject
    IRestClient restClient;
    @Inject
    ISubscriptionDelegate subscriptionDelegate;
    @Inject
    ISyncManager syncManager;
    @Inject
    IPreferences preferences;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    IOsUtil iOsUtil;
    @Inject
    ILogentries logentries;

    @BindView(R.id.purchaseSubscription_rvFeatures)
    RecyclerView recyclerViewFeature;
    @BindView(R.id.purchaseSubscription_tvTitle)
    TextView textViewTitle;
    @BindView(R.id.purchaseSubscription_btSubscribe)
    AppCompatButton btSubscribe;
    /**
     * Inner content whose measured height is compared with nsvRoot's to work out the centring
     * padding.
     */
    @BindView(R.id.purchaseSubscription_flContainer)
    ViewGroup scrollContainer;
    @BindView(R.id.purchaseSubscription_nsvRoot)
    NestedScrollView nsvRoot;
    /**
     * Holder for the view returned by getFooter.
     */
    @BindView(R.id.purchaseSubscription_viewContainer)
    ViewGroup viewContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_purchases;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is cached, so a recreated fragment view reuses the same views and presenter instead
        // of building new ones. Binding comes before onViewCreated and the presenter's creation,
        // so any view call made during init finds the views already set.
        if (root == null) {
            root = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, root);
            onViewCreated(savedInstanceState);
            presenter = createPresenter();
            presenter.init();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
    }

    protected abstract String getSubscriptionTitle();

    protected abstract String getActionButtonText();


    protected abstract View getFooter();


    @Override
    public void setupSubscription(boolean canCreate, boolean canImport, boolean canAI) {

        // The three flags decide which features the adapter lists.
        FeaturesAdapter adapterCustom = new FeaturesAdapter(canCreate, canImport, canAI, getContext());
        recyclerViewFeature.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewFeature.setAdapter(adapterCustom);
        recyclerViewFeature.setNestedScrollingEnabled(true);
        setTitle(getSubscriptionTitle());
        setupButtonSubscriptionText(getActionButtonText());
        setupFooter();
        // Runs on every layout pass and is never removed. Top padding is half the spare height:
        // for example, nsvRoot at 1600 and content at 1000 gives 300, which centres the content.
        // When the content is as tall as or taller than the scroll view, the result is 0 or less
        // and the padding is left as it was. Setting padding only when the value changes stops
        // each relayout from setting it again; note that this also sets the left, right and bottom
        // padding to 0.
        nsvRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int paddingTop = (int) ((nsvRoot.getMeasuredHeight() - scrollContainer.getMeasuredHeight()) / 2.0f);
                if (paddingTop > 0) {
                    if (nsvRoot.getPaddingTop() != paddingTop) {
                        nsvRoot.setPadding(0, paddingTop, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * ButterKnife binds the click to this abstract method, so the subclass's implementation is
     * what runs.
     */
    @OnClick(R.id.purchaseSubscription_btSubscribe)
    public abstract void onClickSubscribe(View v);

    private void setupFooter() {
        // Appends whatever getFooter returns, so each setupSubscription call adds one footer view.
        viewContainer.addView(getFooter());
    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        textViewTitle.setText(titleId);
    }

    public void setupButtonSubscriptionText(String text) {
        btSubscribe.setText(text);
    }

    @Override
    public void disableSubscriptionButton() {
        btSubscribe.setEnabled(false);
    }

    @Override
    public void enableSubscriptionButton() {
        btSubscribe.setEnabled(true);
    }

    @Override
    public void showLoginScreen() {
        if (getActivity() != null) {
            // The sign-in screen is started and this activity is finished, so going back does not
            // return to the purchase screen.
            Intent intent = SigninActivity.createIntent(getActivity(), true, true);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showBillingError() {
        // Billing and restore errors share the billing error title and differ only in the message.
        if (getActivity() != null)
            showErrorMessage(getString(R.string.subscribe_billingErrorTitle), getString(R.string.subscribe_billingErrorMessage));
    }

    @Override
    public void showRestoreError() {
        if (getActivity() != null)
            showErrorMessage(getString(R.string.subscribe_billingErrorTitle), getString(R.string.subscribe_restoreError));
    }

    @Override
    public void requestFileSynchronization() {
        if (getActivity() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.subscribe_fileSyncTitle)
                    .setMessage(R.string.subscribe_fileSyncMessage)
                    .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            actionApplySync(true);
                        }
                    })
                    .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            actionApplySync(false);
                        }
                    })
                    .create();

            // The dialog cannot be dismissed without answering, so the presenter always receives a
            // yes or no through actionApplySync.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void actionApplySync(boolean value) {
        presenter.actionApplySync(value);
    }

    @Override
    public void buySubscription(IBillingProvider.ISubscriptionCallback callback, SubscriptionType type, GoogleBillingProvider.GoogleSubscription subscription) {
        if (getActivity() != null) {
            // Without an activity no purchase can start, so the callback is told of an error, and
            // the caller hears back in both cases.
            billingProvider.buySubscription(type, subscription, callback, getActivity());
        } else {
            callback.onError();
        }
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void finishedApplySub() {
        if (getActivity() != null) {
            // The launching intent is reused as the result, marked with "IS_SUCCESS_BUY_SUB" =
            // true and returned with RESULT_OK before the activity finishes.
            Intent intent = getActivity().getIntent();
            intent.putExtra("IS_SUCCESS_BUY_SUB", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }


}
