/*
 * Presenter for the screen that lets a user keep an old extended purchase, built on
 * ABasePurchasePresenter, which holds the shared billing and sync dependencies. init configures
 * the subscription view, and keepOldExtendedSubscription records the choice and closes the screen.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.views.interfaces.IKeepOldExtendedView;

public class KeepOldExtendedPurchasePresenter extends ABasePurchasePresenter<IKeepOldExtendedView> {

    public KeepOldExtendedPurchasePresenter(IKeepOldExtendedView view,
                                            IPreferences preferences,
                                            IRestClient httpClient,
                                            ISubscriptionDelegate subscriptionDelegate,
                                            ISyncManager syncManager,
                                            IOsUtil iOsUtil,
                                            IBillingProvider billingProvider,
                                            ILogentries logentries) {
        super(view, preferences, httpClient, subscriptionDelegate, syncManager, iOsUtil, billingProvider, logentries);
    }

    @Override
    public void init() {
        view.setupSubscription(false,false,true);
    }

    public void keepOldExtendedSubscription() {
        // This flag is what makes HomeScreenPresenter show a plain Google Play monthly plan as
        // extended with its expiry date; it is saved before the activity finishes.
        preferences.setActivatedExtendedLegacySub(true);
        view.finishActivity();
    }
}
