/*
 * Shows a two-page sign-in/sign-up pager with tabs and a back or skip button, set up from the
 * extras on the launching intent. The createIntent factories write the extras, and createPresenter
 * reads them into the presenter's start page and into isShowBackButton. The ISigninActivityView
 * callbacks (initPagerAdapter, setupButtons, showSigninPage, showSignupPage) then build the pager,
 * pick a button and select pages. Skipping leads to the home screen, with the registration flag
 * taken from the injected preferences.
 */
package com.selrerel.selrerel.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.adapters.SigninPagerAdapter;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.presenters.SigninActivityPresenter;
import com.selrerel.selrerel.views.interfaces.ISigninActivityView;
import com.ups.mvp.views.ABaseActivityView;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SigninActivity extends ABaseActivityView<SigninActivityPresenter>
        implements ISigninActivityView {

    @BindView(R.id.login_vp)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fab_back)
    FloatingActionButton fabBack;
    @BindView(R.id.fab_skip)
    FloatingActionButton fabSkip;

    @Inject
    IRestClient restClient;
    @Inject
    IPreferences preferences;
    @Inject
    IOsUtil osUtil;

    /**
     * Written only in createPresenter and read by setupButtons; it stays false when the intent
     * carries no extras, so the skip button is shown.
     */
    private boolean isShowBackButton;

    /**
     * Puts no is_show_sign_in_page extra, so createPresenter falls back to true and the sign-in
     * page is requested.
     */
    public static Intent createIntent(@NonNull Context context, boolean isShowBack) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra("IS_SHOW_BACK_BUTTON", isShowBack);
        return intent;
    }
    public static Intent createIntent(@NonNull Context context, boolean isShowSignIn, boolean isShowBack) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra("is_show_sign_in_page", isShowSignIn);
        intent.putExtra("IS_SHOW_BACK_BUTTON", isShowBack);
        return intent;
    }

    /**
     * Fixes the screen to the sign-in page with the skip button rather than back, and passes the
     * email for initPagerAdapter to hand to the adapter.
     */
    public static Intent createIntent(@NonNull Context context, String email) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("IS_SHOW_BACK_BUTTON", false);
        intent.putExtra("is_show_sign_in_page", true);
        return intent;
    }


    @Override
    protected SigninActivityPresenter createPresenter() {
        // Injection has to come first, because restClient and osUtil are passed to the presenter
        // on the next lines and would still be null otherwise.
        SelreRel.getApp().inject(this);
        boolean isShowSignInPage = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys in a non-empty bundle fall back to true for both flags, for example an
            // intent from the email factory gives sign-in true and back false, while an intent
            // with no extras keeps the field defaults of true and false.
            if (!bundle.isEmpty()) {
                isShowSignInPage = bundle.getBoolean("is_show_sign_in_page", true);
                isShowBackButton = bundle.getBoolean("IS_SHOW_BACK_BUTTON", true);
            }
        }
        return new SigninActivityPresenter(this, restClient, osUtil, isShowSignInPage);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 116 that is OK and carries an email extra moves the pager back to
        // page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 116) {
            if (data.hasExtra("email")){
                viewPager.setCurrentItem(0);
            }

        }
    }

    @Override
    public void initPagerAdapter() {
        SigninPagerAdapter pagerAdapter;
        // Any extras at all select the email constructor, so an intent holding only the
        // back-button flag passes a null email, which is what getStringExtra returns for a missing
        // key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String email = getIntent().getStringExtra("email");
            pagerAdapter = new SigninPagerAdapter(getSupportFragmentManager(), this, email);
        } else {
            pagerAdapter = new SigninPagerAdapter(getSupportFragmentManager(), this);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setTypeFaceTabLayout();
    }

    /**
     * Walks the TabLayout's first child, whose children are the tab views, and restyles every
     * TextView inside them; it must run after setupWithViewPager or there would be no tabs to
     * style.
     */
    private void setTypeFaceTabLayout() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Loads a new Typeface from assets for each TextView found, and sets the size to
                // 14 in the default sp unit.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fontsApp/Montserrat-Medium.ttf"));
                    ((TextView) tabViewChild).setTextSize(14);
                }
            }
        }
    }

    @Override
    public void setupButtons() {
        // Exactly one of the two buttons is visible, chosen by the flag read in createPresenter.
        if (isShowBackButton) {
            fabBack.show();
            fabSkip.hide();
        } else {
            fabBack.hide();
            fabSkip.show();
        }
        fabSkip.setOnClickListener(view -> {
            showHomeScreen();
        });
        fabBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    public void showHomeScreen() {
        // When the activity is below STARTED the call does nothing, so a late click cannot launch
        // the home screen from the background.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Intent intent = HomeActivity.createIntent(SigninActivity.this, preferences.shouldRequestRegistration());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showSigninPage() {
        // Page 0 is the sign-in page, matching the index used after the activity result above.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showSignupPage() {
        viewPager.setCurrentItem(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
