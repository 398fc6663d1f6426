/*
 * Presenter for the pro purchase screen: it passes every dependency unchanged to
 * ABasePurchasePresenter and, on init, only asks the view to set up its subscription options with
 * the fixed flags false, true and false.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.views.IProPurchaseView;

public class ProPurchasePresenter extends ABasePurchasePresenter<IProPurchaseView> {
  public ProPurchasePresenter(IProPurchaseView view,
      IPreferences preferences,
      IRestClient client,
      ISubscriptionDelegate subscriptionDelegate,
      ISyncManager syncManager,
      IOsUtil osUtil,
      IBillingProvider billingProvider,
      ILogentries logentries) {
    super(view,
        preferences,
        client,
        subscriptionDelegate,
        syncManager,
        osUtil,
        billingProvider,
        logentries);
  }

  @Override
  public void init() {
    // The flags are constants, so every pro purchase screen starts in the same state.
    view.setupSubscription(false, true, false);
  }
}
