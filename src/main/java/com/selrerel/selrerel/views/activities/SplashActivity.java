/*
 * Splash screen that injects its dependencies, builds a SplashPresenter from four of them and then
 * acts on the presenter's decision. It can open the home screen or the sign-in screen, and each
 * route finishes the splash. Both routes check the lifecycle state first, so a call that arrives
 * while the activity is not visible is dropped.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.presenters.SplashPresenter;
import com.selrerel.selrerel.views.interfaces.ISplashView;
import com.ups.mvp.views.ABaseActivityView;

import javax.inject.Inject;

public class SplashActivity extends ABaseActivityView<SplashPresenter> implements ISplashView {

    @Inject
    IPreferences preferences;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    IOsUtil iOsUtil;
    @Inject
    IRestClient restClient;
    @Inject
    ISubscriptionDelegate delegate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        SelreRel.getApp().inject(this);
        // Injection before construction is needed because billingProvider, preferences and
        // delegate are handed to the presenter here.
        return new SplashPresenter(this, billingProvider, preferences, delegate);
    }

    @Override
    public void startMainScreen(boolean signined) {
        // Needs RESUMED, which is stricter than the STARTED check in showLoginScreen, so a call
        // between onStart and onResume is ignored here.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
            Intent intent = HomeActivity.createIntent(this, signined);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch; only the OK button closes it.
     */
    public void showCongratulationMessage() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.registration_congrats_message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showLoginScreen() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Passing false hides the back button and shows skip, and since no sign-in extra is
            // given the sign-in page is requested by default.
            Intent intent = SigninActivity.createIntent(this, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
