/*
 * A Dagger members injector for the keep-extended purchase fragment. It holds one provider for
 * each of seven dependencies. injectMembers asks each provider for a value and writes it through
 * the static setters of ABasePurchaseFragment_MembersInjector, because all seven fields belong to
 * that base class and none to the fragment itself. The constructor and create only store the
 * providers. No value is requested until injectMembers runs.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeepOldExtendedFragment_MembersInjector implements MembersInjector<KeepOldExtendedFragment> {
  /**
   * Despite its name, this field holds a Provider of IBillingProvider, not the billing provider
   * itself.
   */
  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<ISubscriptionDelegate> subscriptionDelegateProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<ILogentries> logentriesProvider;

  /**
   * Only stores the providers; calling get is left to injectMembers.
   */
  public KeepOldExtendedFragment_MembersInjector(Provider<IBillingProvider> billingProvider,
      Provider<IPreferences> preferencesProvider, Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    this.billingProvider = billingProvider;
    this.preferencesProvider = preferencesProvider;
    this.restClientProvider = restClientProvider;
    this.subscriptionDelegateProvider = subscriptionDelegateProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.iOsUtilProvider = iOsUtilProvider;
    this.logentriesProvider = logentriesProvider;
  }

  /**
   * A static factory that does the same as the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<KeepOldExtendedFragment> create(
      Provider<IBillingProvider> billingProvider, Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    return new KeepOldExtendedFragment_MembersInjector(billingProvider, preferencesProvider, restClientProvider, subscriptionDelegateProvider, syncManagerProvider, iOsUtilProvider, logentriesProvider);
  }

  /**
   * Each call requests one value from every provider; whether repeated calls receive the same
   * instance depends on how each binding is scoped. The seven assignments are independent of each
   * other.
   */
  @Override
  public void injectMembers(KeepOldExtendedFragment instance) {
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, billingProvider.get());
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, restClientProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(instance, subscriptionDelegateProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, iOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, logentriesProvider.get());
  }
}
