/*
 * Base presenter for sign-in screens. It registers itself with the subscription delegate as both
 * the finished-update callback and the popup callback, so the delegate's subscription results
 * arrive here. Each callback hides progress before it navigates or shows a message. Stopping the
 * presenter disconnects billing on the delegate.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.views.interfaces.IBaseSignView;
import com.selrerel.selrerel.views.interfaces.IFinishedUpdateSubCallback;
import com.selrerel.selrerel.views.interfaces.ISubscriptionPopupCallback;
import com.ups.mvp.presenters.IPresenter;

import timber.log.Timber;

public class ASignBasePresenter<T extends IBaseSignView> extends IPresenter<T> implements IFinishedUpdateSubCallback, ISubscriptionPopupCallback {

    protected IPreferences preferences;
    protected ISubscriptionDelegate subscriptionDelegate;

    /**
     * Package-private, so only presenters in this package can build it; billing is handed to the
     * delegate before the callbacks are registered.
     */
    ASignBasePresenter(T basePopup, IBillingProvider billingProvider, IPreferences prefs, ISubscriptionDelegate subscriptionDelegate) {
        super(basePopup);
        preferences = prefs;
        this.subscriptionDelegate = subscriptionDelegate;
        this.subscriptionDelegate.setBilling(billingProvider);
        this.subscriptionDelegate.setFinishedUpdateCallback(this);
        this.subscriptionDelegate.setSubscriptionPopupCallback(this);
    }

    @Override
    public void init() {

    }

    /**
     * Subscription callbacks
     */

    @Override
    public void finishedCheckingSubscriptions() {
        Timber.e("finishedCheckingSubscriptions");
        view.hideProgress();
        // Passes the stored email and token straight to the home screen once the subscription
        // check ends.
        view.showHomeScreen(preferences.getEmail(), preferences.getToken());
    }

    @Override
    public void showPopupBuySubscriptions() {
        Timber.e("showPopupBuySubscriptions");
        view.hideProgress();
        view.showMainSubscriptionScreen();
    }

    @Override
    public void showPopupErrorMessage(String title, String message) {
        Timber.e("showPopupErrorMessage");
        view.hideProgress();
        view.showErrorMessage(title, message);
    }

    @Override
    public void showErrorMessage(String text) {
        Timber.e("showErrorMessage");
        view.hideProgress();
        view.displayMessageOnScreen(text);
    }

    @Override
    public void stopped() {
        super.stopped();
        subscriptionDelegate.disconnectBilling();
    }
}
