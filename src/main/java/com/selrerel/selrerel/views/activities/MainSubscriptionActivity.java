/*
 * Shows the subscription screen. It reads which feature was requested and whether the screen was
 * opened from a presentation, then builds a presenter from those values and from injected billing,
 * network, preference and logging services. After that it displays whatever the presenter asks
 * for, as dialogs or follow-up screens. Each view callback first checks that the activity is at
 * least started and neither finishing nor destroyed, then posts its work with runOnUiThread, so
 * the presenter may call from any thread. Choosing sign-in, cancelling the login prompt and
 * confirming an error each end this activity.
 */
package com.selrerel.selrerel.views.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.presenters.MainSubscriptionPresenter;
import com.selrerel.selrerel.views.components.PurchaseSubscriptionsDialog;
import com.selrerel.selrerel.views.components.SubscriptionAlreadyBoughtDialog;
import com.selrerel.selrerel.views.interfaces.IMainSubscriptionView;
import com.ups.mvp.views.ABaseActivityView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainSubscriptionActivity extends ABaseActivityView<MainSubscriptionPresenter> 
        implements IMainSubscriptionView {

    /**
     * Stores the feature by its enum name; createPresenter turns the string back with
     * Feature.valueOf, so the stored name must match a Feature constant.
     */
    public static Intent createIntent(Context context, Feature feature) {
        Intent i = new Intent(context, MainSubscriptionActivity.class);
        i.putExtra("requested_feature", feature.name());
        Timber.d("createIntent");
        return i;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_about_sub;
    }

    /**
     * Filled by SelreRel.getApp().inject in createPresenter, so these fields are null until the
     * presenter is created.
     */
    @Inject
    IPreferences preferences;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    IRestClient restClient;
    @Inject
    ISubscriptionDelegate subscriptionDelegate;
    @Inject
    IOsUtil osUtil;
    @Inject
    ILogentries logentries;
    
    /**
     * Stays false when the launching intent carries no such extra.
     */
    private boolean isCallFromPresentation = false;

    @Override 
    protected MainSubscriptionPresenter createPresenter() {
        // Injection has to come first, because the presenter below receives the injected fields.
        SelreRel.getApp().inject(this);

        if (getIntent().hasExtra("is_call_from_presentation")) {
            isCallFromPresentation = getIntent().getBooleanExtra("is_call_from_presentation",
                    false);
        }
        Feature requestedFeature = Feature.NONE;
        String stringExtra = getIntent().getStringExtra("requested_feature");

        // A missing extra (null) or an unknown name makes valueOf throw; the stack trace is
        // printed and the feature stays Feature.NONE.
        try {
            requestedFeature = Feature.valueOf(stringExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MainSubscriptionPresenter(this, billingProvider, restClient, preferences, 
                isCallFromPresentation, requestedFeature, subscriptionDelegate, osUtil, logentries);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-limits flag is only applied on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            // lets the window extend beyond the screen decorations
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Timber.d("getCallingPackage =" + getCallingPackage());
        // getCallingActivity is null unless this activity was started for a result, hence the
        // check before reading the class name.
        if (getCallingActivity() != null) {
            Timber.d("getCallingActivity =" + getCallingActivity().getClassName());
        }
    }

    @Override
    public void openBuySubscriptionsScreen(boolean isShowPro, boolean isShowExt, boolean isShowExtLegacy, boolean isShowFreeTrial,
                                           List<GoogleBillingProvider.GoogleSubscription> historySubscription, 
                                           List<SubscriptionEntity> boughtSubscription, 
                                           GoogleBillingProvider.GoogleSubscription unavailableSubscription) {
        // Skips the dialog when the UI cannot be shown, because showing a dialog fragment after
        // the state has been saved throws an IllegalStateException.
        if (canDisplayedUI()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.d("getCallingPackage =" + getCallingPackage());
                    if (getCallingActivity() != null) {
                        Timber.d("getCallingActivity =" + getCallingActivity().getClassName());
                    }
                    // Passes every flag and list straight through to the dialog; the null tag
                    // means the fragment cannot be looked up by tag later.
                    PurchaseSubscriptionsDialog.newInstance(isShowPro, isShowExt, isShowExtLegacy,
                            isShowFreeTrial, historySubscription,
                            boughtSubscription, unavailableSubscription)
                            .show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    /**
     * True only in the STARTED or RESUMED state while the activity is neither finishing nor
     * destroyed. For example, a call arriving after onStop sees CREATED and returns false, so the
     * request is dropped, not queued.
     */
    private boolean canDisplayedUI() {
        return getLifecycle() != null && getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED) && !isDestroyed() && !isFinishing();
    }

    @Override
    public void showPopupUserShouldLogin() {
        if (canDisplayedUI()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Continue leads to the sign-in screen and cancel closes this activity; these
                    // two buttons are the only ways out, because the dialog is made non-cancelable
                    // below.
                    Dialog dialog = new Dialog(MainSubscriptionActivity.this);
                    dialog.setContentView(R.layout.dialog_user_should_login);
                    Window window = dialog.getWindow();
                    // getWindow may return null, so the background is only set when a window
                    // exists.
                    if (window != null) {
                        window.setBackgroundDrawable(getResources()
                                .getDrawable(R.color.backgroundBlackAlpha));
                    }

                    dialog.findViewById(R.id.bt_continue)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showSignInScreen();
                                }
                            });

                    dialog.findViewById(R.id.bt_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                    // Back presses and outside taps do nothing, so one of the two buttons must be
                    // chosen.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void openSubsBoughtOtherAccount(String subscriptionLegacyEmail) {
        if (canDisplayedUI()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // True only when SigninActivity launched this screen for a result; the match
                    // is on the full class name.
                    boolean isCalledFromSignin = getCallingActivity() != null
                            && getCallingActivity().getClassName()
                            .equals(SigninActivity.class.getName());
                    SubscriptionAlreadyBoughtDialog
                            .newInstance(subscriptionLegacyEmail, isCalledFromSignin)
                            .show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    public void showSignInScreen() {
        if (canDisplayedUI()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishes right after opening sign-in so that pressing back does not return
                    // to this screen.
                    startActivity(SigninActivity.createIntent(MainSubscriptionActivity.this, true, true));
                    finish();
                }
            });
        }
    }

    @Override
    public void showErrorMessage(String title, String body) {
        if (canDisplayedUI()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception while building or showing the alert is caught and printed, so
                    // a failed error dialog does not crash the screen.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainSubscriptionActivity.this);
                        builder.setTitle(title);
                        builder.setMessage(body);
                        // Dismissing the alert with OK also closes the activity.
                        builder.setNeutralButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    
}
