/*
 * Background job that refreshes subscription state. When the stored preferences show a logged-in
 * user with any subscription, it clears the delegate's popup and finished-update callbacks, gives
 * it the billing provider, and asks it to update tokens and subscription status with the stored
 * email and password.
 */
package com.selrerel.selrerel.model.subscription;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.constants.SelreRel;

import javax.inject.Inject;

import timber.log.Timber;

public class SubscriptionJobService extends JobService {

    @Inject
    ISubscriptionDelegate delegate;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    IPreferences preferences;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Injection must run first, because the three injected fields stay null until it does.
        SelreRel.getApp().inject(this);

        if (preferences.isUserLogin()) {
            if (preferences.isAnySubscription()) {
                delegate.setSubscriptionPopupCallback(null);
                delegate.setFinishedUpdateCallback(null);
                Timber.d("onStartJob");
                delegate.setBilling(billingProvider);
                Timber.d("delegate.updateTokenAndStatusSubscriptions");
                delegate.updateTokenAndStatusSubscriptions(preferences.getEmail(), preferences.getPassword());
            }
        }
        // Returning false tells the dispatcher no work is still running, so nothing stays in
        // progress after the delegate call is made.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
