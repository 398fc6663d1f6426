/*
 * Validates the sign-up form, sends a register request, and on success saves the credentials and
 * starts the same token and subscription refresh used by sign-in. On failure, an IOException is
 * shown as a network error. Any other error's message is parsed as a JSON SignUpError and mapped
 * onto field-specific view calls, falling back to the raw message.
 */
package com.selrerel.selrerel.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.entities.RegisterBusinessModel;
import com.selrerel.selrerel.model.entities.TokenResponse;
import com.selrerel.selrerel.model.entities.errors.SignUpError;
import com.selrerel.selrerel.views.interfaces.ISignupView;

import java.io.IOException;

import timber.log.Timber;

public class SignupPresenter extends ASignBasePresenter<ISignupView> {

    private IRestClient restClient;
    private IPreferences preferences;
    private IOsUtil osUtil;
    /**
     * Six characters, checked before osUtil's own password rules.
     */
    private final int MIN_PASSWORD_SIZE = 6;

    public SignupPresenter(ISignupView view, IOsUtil osUtil, IRestClient restClient, IBillingProvider billingProvider,
                           IPreferences preferences, ISubscriptionDelegate subscriptionDelegate) {
        super(view, billingProvider, preferences, subscriptionDelegate);
        this.restClient = restClient;
        this.preferences = preferences;
        this.osUtil = osUtil;
    }


    @Override
    public void init() {
    }

    /**
     * Checks run in order, and the first failure reports and returns. For example, a valid email
     * with password "abc" reaches smallPasswordValidationFailed. A password of only spaces counts
     * as empty because of trim(), but the email is not trimmed.
     */
    public void actionSignUp(final String email, final String password, RegisterBusinessModel.UserType userType,
                             String businessName) {

        view.clearErrors();
        if (email == null || "".equals(email) ||
                password == null || "".equals(password.trim())) {
            view.fieldsIsEmpty();
            return;
        }
        if (!osUtil.isEmailValid(email)) {
            view.emailValidationFailed();
            return;
        }
        if (password.length() < MIN_PASSWORD_SIZE) {
            view.smallPasswordValidationFailed();
            return;
        }
        if (!osUtil.isPasswordValid(password)) {
            view.passwordInvalidation();
            return;
        }

        if (userType == null) {
            view.userTypeValidationFailed();
            return;
        }

        // A business name is required only for the Business user type.
        if (userType == RegisterBusinessModel.UserType.Business
                && (businessName == null || businessName.isEmpty())) {
            view.businessNameValidationFailed();
            return;
        }

        view.showProgress();
        if (RemoteControlManager.getInstance().isConnected()) {
            view.disconnectRemoteControl();
        }
        // Preferences are cleared before the request is sent, so a failed sign-up leaves them
        // empty.
        preferences.clearAll();

        RegisterBusinessModel businessModel = new RegisterBusinessModel(email,
                password, userType, businessName);

        restClient.signUp(businessModel, new IRestClient.ICallback<TokenResponse>() {

            @Override
            public void onSuccess(TokenResponse item) {
                // The credentials are stored only after the server reports success.
                preferences.setEmail(email);
                preferences.setPassword(password);
                Timber.d("delegate.updateTokenAndStatusSubscriptions");
                subscriptionDelegate.updateTokenAndStatusSubscriptions(email, password);
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                if (e instanceof IOException) {
                    view.showErrorMessage(osUtil.getString(R.string.app_name),
                            osUtil.getString(R.string.message_error_networkConnection));
                } else {
                    SignUpError signUpError = null;
                    try {
                        // The error message is expected to carry the server's JSON body.
                        // Unparseable text leaves signUpError null, and Gson returns null for a
                        // null message, so both fall through to the raw message.
                        signUpError = new Gson().fromJson(e.getMessage(), SignUpError.class);
                    } catch (JsonSyntaxException e1) {
                        // not a JSON error body; the raw message is shown below
                    }

                    if (signUpError != null) {
                        // The status message is used only when message is null and the status
                        // message is non-empty.
                        if (signUpError.getMessage() == null &&
                                signUpError.getStatusMessage() != null &&
                                !signUpError.getStatusMessage().isEmpty()) {
                            view.showErrorMessage(osUtil.getString(R.string.app_name), signUpError.getStatusMessage());
                            return;
                        }

                        // Model state fields are checked in the order email, password, business
                        // name, and the first non-empty one decides the view call.
                        if (signUpError.getMessage() != null &&
                                !signUpError.getMessage().isEmpty() &&
                                signUpError.getModelState() != null) {
                            String emailMsg = signUpError.getModelState().getEmail();
                            String passMsg = signUpError.getModelState().getPassword();
                            String businessNameMsg = signUpError.getModelState().getBusinessName();

                            if (emailMsg != null && !emailMsg.isEmpty()) {
                                // The match ignores case, so "emailalreadyused" also counts. Any
                                // other email text shows the generic validation error.
                                if (emailMsg.equalsIgnoreCase("EmailAlreadyUsed")) {
                                    view.emailAlreadyUsedFailed();
                                } else {
                                    view.emailValidationFailed();
                                }
                                return;
                            }

                            if (passMsg != null && !passMsg.isEmpty()) {
                                view.passwordValidationFailed();
                                return;
                            }

                            if (businessNameMsg != null && !businessNameMsg.isEmpty()) {
                                view.businessNameValidationFailed();
                                return;
                            }
                        }
                    }

                    // Reached when the error was not JSON or no rule above matched.
                    view.showErrorMessage(osUtil.getString(R.string.app_name), e.getMessage());
                }
            }
        });
    }
}
