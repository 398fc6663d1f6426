/*
 * MembersInjector for PurchaseProFragment, following the Dagger contract. It is built with seven
 * providers, via the constructor or create, and keeps them unresolved. Calling injectMembers
 * resolves each provider and routes the value through the static setters of
 * ABasePurchaseFragment_MembersInjector, so the Pro fragment's inherited collaborators are set
 * before it builds its ProPurchasePresenter. Only injectMembers triggers any provider.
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

@SuppressWarnings("all")
public final class PurchaseProFragment_MembersInjector implements MembersInjector<PurchaseProFragment> {
  /**
   * Stored as providers so values are obtained lazily on each injection; whether repeated
   * injections share objects is decided by the bindings behind them.
   */
  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<ISubscriptionDelegate> subscriptionDelegateProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<ILogentries> logentriesProvider;

  public PurchaseProFragment_MembersInjector(
      Provider<IBillingProvider> billingProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<IOsUtil> iOsUtilProvider,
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
   * Factory that simply wraps the constructor and hands back the injector as its interface type.
   */
  public static MembersInjector<PurchaseProFragment> create(
      Provider<IBillingProvider> billingProvider,
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<IOsUtil> iOsUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    return new PurchaseProFragment_MembersInjector(
        billingProvider,
        preferencesProvider,
        restClientProvider,
        subscriptionDelegateProvider,
        syncManagerProvider,
        iOsUtilProvider,
        logentriesProvider);
  }

  /**
   * Writes the seven inherited fields in a fixed order from billing to logging; a throwing
   * provider ends the sequence early, and the fields after it are not written.
   */
  @Override
  public void injectMembers(PurchaseProFragment instance) {
    ABasePurchaseFragment_MembersInjector.injectBillingProvider(instance, billingProvider.get());
    ABasePurchaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ABasePurchaseFragment_MembersInjector.injectRestClient(instance, restClientProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSubscriptionDelegate(
        instance, subscriptionDelegateProvider.get());
    ABasePurchaseFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    ABasePurchaseFragment_MembersInjector.injectIOsUtil(instance, iOsUtilProvider.get());
    ABasePurchaseFragment_MembersInjector.injectLogentries(instance, logentriesProvider.get());
  }
}
