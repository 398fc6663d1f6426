/*
 * Sign-in screen that collects an e-mail and a password, hands them to a SigninPresenter and shows
 * what the presenter reports back. createPresenter builds the presenter after injection, passing
 * the optional e-mail argument. Taps on the two buttons call actionSignin and
 * actionForgotPassword, and the presenter answers through the ISigninView callbacks below. Each
 * input has a line view whose colour follows focus and error state through the inherited
 * updateLineColor, so every error set or cleared here also recolours that line.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.model.utils.IntentUtils;
import com.selrerel.selrerel.model.utils.KeyboardFn;
import com.selrerel.selrerel.presenters.SigninPresenter;
import com.selrerel.selrerel.views.interfaces.ISigninView;

import javax.inject.Inject;

/**
 * Sign-in page of the sign pager: e-mail and password. An "email" argument prefills the e-mail.
 * The account service has no password-reset call, so "forgot password" opens its web page.
 */
public class SigninFragment extends ABaseSignFragmentView<SigninPresenter> implements ISigninView {

    /**
     * Passed unchanged to IntentUtils.sendOpenUrlIntent by startForgotPasswordFlow.
     */
    private static final String FORGOT_PASSWORD_URL = "https://service.example/Service/Account/ForgotPassword";

    /**
     * Each line view is paired with the input layout of the same name in setupLine, showError and
     * clearErrors.
     */
    @BindView(R.id.signin_til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.signin_emailLine)
    View emailLine;
    @BindView(R.id.signin_til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.signin_passwordLine)
    View passwordLine;

    /**
     * Set by the inject call in createPresenter and null before it.
     */
    @Inject
    IRestClient restClient;
    @Inject
    IOsUtil osUtil;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    ISyncManager syncManager;
    @Inject
    ISubscriptionDelegate subscriptionDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signin;
    }

    @Override
    protected SigninPresenter createPresenter() {
        // Injection must come first: the injected fields go straight into the presenter.
        SelreRel.getApp().inject(this);
        // A missing arguments bundle or a missing key gives a null e-mail.
        String email = getArguments() != null ? getArguments().getString("email") : null;
        // preferences is not declared here; it comes from the base class.
        return new SigninPresenter(this, osUtil, billingProvider, email, preferences, subscriptionDelegate);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Both inputs get the same focus handling, each with its own line.
        setupLine(tilEmail, emailLine);
        setupLine(tilPassword, passwordLine);
    }

    private void setupLine(final TextInputLayout layout, final View line) {
        // Replaces any focus listener already on the EditText. The line takes the focused colour
        // on focus and goes back on blur.
        layout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateLineColor(layout, line, hasFocus);
            }
        });
    }

    @OnClick(R.id.signin_btn_signin)
    void onClickSignin() {
        KeyboardFn.closeKeyboard(this);
        // The presenter gets the trimmed text of both fields and decides which of the callbacks
        // below to call.
        presenter.actionSignin(getText(tilEmail), getText(tilPassword));
    }

    @OnClick(R.id.signin_tv_forgotPassword)
    void onClickForgotPassword() {
        presenter.actionForgotPassword();
    }

    private String getText(TextInputLayout layout) {
        return layout.getEditText().getText().toString().trim();
    }

    private void showError(TextInputLayout layout, View line, int messageRes) {
        // Passing true gives the line the same colour as a focused field, even when the field has
        // no focus, so the error is marked on the line as well.
        layout.setError(getString(messageRes));
        updateLineColor(layout, line, true);
    }

    @Override
    public void fieldsIsEmpty() {
        // Each field is checked again here, so only the empty ones are marked. If both are empty,
        // both are marked.
        if (TextUtils.isEmpty(getText(tilEmail))) showError(tilEmail, emailLine, R.string.signError_fieldsEmpty);
        if (TextUtils.isEmpty(getText(tilPassword))) showError(tilPassword, passwordLine, R.string.signError_fieldsEmpty);
    }

    @Override
    public void emailValidationFailed() {
        // Marks only the e-mail field. An earlier password error stays until clearErrors.
        showError(tilEmail, emailLine, R.string.email_not_valid);
    }

    @Override
    public void clearErrors() {
        // After the messages are removed, each line goes back to the colour that matches its
        // field's real focus, which undoes the colour showError set.
        tilEmail.setError(null);
        tilPassword.setError(null);
        updateLineColor(tilEmail, emailLine, tilEmail.getEditText().hasFocus());
        updateLineColor(tilPassword, passwordLine, tilPassword.getEditText().hasFocus());
    }

    @Override
    public void displayMessageOnScreen(String message) {
        // The presenter may answer after the fragment is detached. There is then no Context, and
        // the message is not shown.
        if (getContext() != null) {
            DialogUtils.createSimple(getContext(), message);
        }
    }

    @Override
    public void showPopupCongrats() {
        // Uses the same simple dialog path with a fixed message.
        displayMessageOnScreen(getString(R.string.registration_congrats_message));
    }

    @Override
    public void setEmail(String email) {
        // Replaces the whole e-mail text, including anything the user has typed.
        tilEmail.getEditText().setText(email);
    }

    @Override
    public void startForgotPasswordFlow() {
        // Without an activity the intent cannot be sent, so the tap does nothing.
        if (getActivity() != null) {
            IntentUtils.sendOpenUrlIntent(getActivity(), FORGOT_PASSWORD_URL);
        }
    }
}
