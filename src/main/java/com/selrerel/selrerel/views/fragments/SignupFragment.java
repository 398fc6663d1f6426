/*
 * Builds the sign-up form and forwards its input to SignupPresenter, which answers through the
 * ISignupView callbacks. The chosen account type is kept in userType and also decides whether the
 * business field and its underline are visible. Each validation callback puts an error text on one
 * field and redraws that field's underline through showError. clearErrors reverses these marks and
 * returns each underline to the state that matches its real focus.
 */
package com.selrerel.selrerel.views.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.entities.RegisterBusinessModel;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.model.utils.KeyboardFn;
import com.selrerel.selrerel.presenters.SignupPresenter;
import com.selrerel.selrerel.views.interfaces.ISignupView;

import javax.inject.Inject;

/**
 * Sign-up page of the sign pager: e-mail, account type, business name (business accounts only)
 * and password. Validation results come back from the presenter as field errors.
 */
public class SignupFragment extends ABaseSignFragmentView<SignupPresenter> implements ISignupView {

    @BindView(R.id.signup_til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.signup_emailLine)
    View emailLine;
    @BindView(R.id.signup_til_business)
    TextInputLayout tilBusiness;
    @BindView(R.id.signup_businessLine)
    View businessLine;
    @BindView(R.id.signup_rl_type_user)
    RelativeLayout rlTypeUser;
    @BindView(R.id.signup_til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.signup_passwordLine)
    View passwordLine;
    @BindView(R.id.tv_type_user)
    TextView tvTypeUser;

    /**
     * Filled by the app's injector inside createPresenter and used nowhere else in this class,
     * only to build the presenter.
     */
    @Inject
    IRestClient restClient;
    @Inject
    IOsUtil osUtil;
    @Inject
    IPreferences preferences;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    ISubscriptionDelegate delegate;

    /**
     * Null until the user picks a type; the presenter rejects a sign-up without one.
     */
    private RegisterBusinessModel.UserType userType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signup;
    }

    @Override
    protected SignupPresenter createPresenter() {
        // Injection must come first: the injected fields go straight into the presenter.
        SelreRel.getApp().inject(this);
        return new SignupPresenter(this, osUtil, restClient, billingProvider, preferences, delegate);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupLine(tilEmail, emailLine);
        setupLine(tilBusiness, businessLine);
        setupLine(tilPassword, passwordLine);
        // Starting from null empties the type label and hides the business field and its
        // underline, so a fresh form shows no business input until Business is picked.
        setUserType(null);
        rlTypeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserTypeDialog();
            }
        });
    }

    /**
     * Keeps the separate underline view in step with focus by calling updateLineColor on every
     * focus change; getEditText returns null when the layout has no EditText child, so each bound
     * layout needs one.
     */
    private void setupLine(final TextInputLayout layout, final View line) {
        layout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateLineColor(layout, line, hasFocus);
            }
        });
    }

    private void showUserTypeDialog() {
        // Labels follow the enum's declaration order, so the dialog's index which maps straight
        // back to types[which]; reordering the enum reorders the list.
        final RegisterBusinessModel.UserType[] types = RegisterBusinessModel.UserType.values();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = getString(types[i].getUserType());
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.signup_hint_userType)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setUserType(types[which]);
                    }
                })
                .show();
    }

    /**
     * The business name field is shown only for business accounts.
     */
    private void setUserType(RegisterBusinessModel.UserType type) {
        // Example: picking Business sets VISIBLE on both the business field and its underline; any
        // other type, or null, sets GONE, but text typed earlier stays in the hidden field.
        userType = type;
        // Any earlier missing-type error on the label is dropped as soon as a type, or none, is
        // set.
        tvTypeUser.setError(null);
        tvTypeUser.setText(type == null ? null : getString(type.getUserType()));
        int visibility = type == RegisterBusinessModel.UserType.Business ? View.VISIBLE : View.GONE;
        tilBusiness.setVisibility(visibility);
        businessLine.setVisibility(visibility);
    }

    @OnClick(R.id.signup_btn_signup)
    void onClickSignup() {
        KeyboardFn.closeKeyboard(this);
        // All three texts are trimmed, and the business text is passed even while its field is
        // hidden.
        presenter.actionSignUp(getText(tilEmail), getText(tilPassword), userType, getText(tilBusiness));
    }

    private String getText(TextInputLayout layout) {
        // Because of the trim, a field holding only spaces counts as empty in fieldsIsEmpty.
        return layout.getEditText().getText().toString().trim();
    }

    /**
     * Calls updateLineColor as though the field had focus, so a field with an error gets the same
     * underline as a focused one.
     */
    private void showError(TextInputLayout layout, View line, int messageRes) {
        layout.setError(getString(messageRes));
        updateLineColor(layout, line, true);
    }

    @Override
    public void clearErrors() {
        tilEmail.setError(null);
        tilBusiness.setError(null);
        tilPassword.setError(null);
        tvTypeUser.setError(null);
        // Errors are removed first, then each underline returns to its real focus state, undoing
        // the forced focus that showError applied.
        updateLineColor(tilEmail, emailLine, tilEmail.getEditText().hasFocus());
        updateLineColor(tilBusiness, businessLine, tilBusiness.getEditText().hasFocus());
        updateLineColor(tilPassword, passwordLine, tilPassword.getEditText().hasFocus());
    }

    @Override
    public void fieldsIsEmpty() {
        // Only the empty ones among e-mail and password are marked; the business name and type are
        // not checked here, and a filled field keeps whatever error it already had.
        if (TextUtils.isEmpty(getText(tilEmail))) showError(tilEmail, emailLine, R.string.signError_fieldsEmpty);
        if (TextUtils.isEmpty(getText(tilPassword))) showError(tilPassword, passwordLine, R.string.signError_fieldsEmpty);
    }

    @Override
    public void emailValidationFailed() {
        showError(tilEmail, emailLine, R.string.email_not_valid);
    }

    @Override
    public void userTypeValidationFailed() {
        // The type row is a plain TextView, so this uses TextView's own error marker and has no
        // underline to highlight.
        tvTypeUser.setError(getString(R.string.signError_userType));
    }

    @Override
    public void businessNameValidationFailed() {
        showError(tilBusiness, businessLine, R.string.signError_businessName);
    }

    @Override
    public void passwordValidationFailed() {
        showError(tilPassword, passwordLine, R.string.signError_passwordInvalid);
    }

    @Override
    public void emailAlreadyUsedFailed() {
        showError(tilEmail, emailLine, R.string.signError_emailUsed);
    }

    @Override
    public void smallPasswordValidationFailed() {
        showError(tilPassword, passwordLine, R.string.signError_passwordShort);
    }

    @Override
    public void passwordInvalidation() {
        // Shows the same text as passwordValidationFailed.
        showError(tilPassword, passwordLine, R.string.signError_passwordInvalid);
    }

    @Override
    public void displayMessageOnScreen(String message) {
        // getContext is null once the fragment is detached, so a late message from the presenter
        // is dropped instead of building a dialog without a context.
        if (getContext() != null) {
            DialogUtils.createSimple(getContext(), message);
        }
    }
}
