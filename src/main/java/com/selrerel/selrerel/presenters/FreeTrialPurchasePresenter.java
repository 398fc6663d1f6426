/*
 * Thin purchase presenter that hands all eight of its dependencies to ABasePurchasePresenter
 * unchanged. Its only own logic is choosing which subscription options the view sets up when the
 * presenter is initialised.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.views.IFreeTrialPurchaseView;

public class FreeTrialPurchasePresenter extends ABasePurchasePresenter<IFreeTrialPurchaseView> {

    public FreeTrialPurchasePresenter(IFreeTrialPurchaseView view, IPreferences preferences, IRestClient client,
                                      ISubscriptionDelegate subscriptionDelegate, ISyncManager syncManager, IOsUtil osUtil,
                                      IBillingProvider billingProvider, ILogentries logentries) {
        super(view, preferences, client, subscriptionDelegate, syncManager, osUtil, billingProvider, logentries);
    }


    @Override
    public void init() {
        // Calls setupSubscription with only the first of its three flags set, where the extended
        // presenter sets only the third. Everything else about purchasing comes from the base
        // class.
        view.setupSubscription(true,false,false);
    }
}
