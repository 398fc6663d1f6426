/*
 * Drives the sign-in form. It prefills a passed email, rejects empty or malformed input through
 * view error calls, then clears stored preferences and asks the subscription delegate to refresh
 * the token and subscription status with the credentials. The preferences and subscriptionDelegate
 * fields come from ASignBasePresenter.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.views.interfaces.IFinishedUpdateSubCallback;
import com.selrerel.selrerel.views.interfaces.ISigninView;
import com.selrerel.selrerel.views.interfaces.ISubscriptionPopupCallback;

import timber.log.Timber;

public class SigninPresenter extends ASignBasePresenter<ISigninView> implements IFinishedUpdateSubCallback,
        ISubscriptionPopupCallback {

    private IOsUtil osUtil;
    private String email;

    public SigninPresenter(ISigninView view, IOsUtil osUtil, IBillingProvider billingProvider, String email,
                           IPreferences preferences, ISubscriptionDelegate subscriptionDelegate) {
        super(view, billingProvider, preferences, subscriptionDelegate);
        this.osUtil = osUtil;
        this.email = email;
    }

    @Override
    public void init() {
        // A null or empty email leaves the field untouched.
        if (email != null && !email.isEmpty()) {
            view.setEmail(email);
        }
    }

    public void actionSignin(String email, String password) {
        // Empty fields are reported before the email format is checked. Each failure returns
        // before progress is shown, so no request starts.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            view.fieldsIsEmpty();
            return;
        }

        if (!osUtil.isEmailValid(email)) {
            view.emailValidationFailed();
            return;
        }

        view.showProgress();
        view.clearErrors();
        // A connected remote control is disconnected before the account changes.
        if (RemoteControlManager.getInstance().isConnected()) {
            view.disconnectRemoteControl();
        }
        // Stored preferences are cleared before the request, so they stay cleared even if sign-in
        // then fails.
        preferences.clearAll();
        Timber.d("delegate.updateTokenAndStatusSubscriptions");
        subscriptionDelegate.updateTokenAndStatusSubscriptions(email, password);
    }

    public void actionForgotPassword() {
        view.startForgotPasswordFlow();
    }
}
