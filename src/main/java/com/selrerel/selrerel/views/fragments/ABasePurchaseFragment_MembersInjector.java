/*
 * Fills the seven injected dependencies of an ABasePurchaseFragment from Dagger Provider
 * instances. The constructor, or the static create factory, stores one Provider per dependency.
 * injectMembers then calls get() on each provider in a fixed order and hands the result to a
 * static inject method, which assigns the matching fragment field directly. The static inject
 * methods can also be called on their own to set a single field. The fragment fields are written
 * from this package, so they must stay at least package-visible.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.presenters.ABasePurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * T is the fragment's presenter type. It lets one injector class serve every ABasePurchaseFragment
 * subtype and plays no part in the injection itself.
 */
public final class ABasePurchaseFragment_MembersInjector<T extends ABasePurchasePresenter> implements MembersInjector<ABasePurchaseFragment<T>> {
  /**
   * Each Provider is read once per injectMembers call. Whether get() returns a shared or a fresh
   * instance depends on how the binding is scoped, not on this class.
   */
  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<ISubscriptionDelegate> subscriptionDelegateProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<ILogentries> logentriesProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers runs.
   */
  public ABasePurchaseFragment_MembersInjector(Provider<IBillingProvider> billingProvider,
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
   * Static factory that infers T at the call site and only forwards to the constructor.
   */
  public static <T extends ABasePurchasePresenter> MembersInjector<ABasePurchaseFragment<T>> create(
      Provider<IBillingProvider> billingProvider, Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IOsUtil> iOsUtilProvider,
      Provider<ILogentries> logentriesProvider) {
    return new ABasePurchaseFragment_MembersInjector<T>(billingProvider, preferencesProvider, restClientProvider, subscriptionDelegateProvider, syncManagerProvider, iOsUtilProvider, logentriesProvider);
  }

  @Override
  public void injectMembers(ABasePurchaseFragment<T> instance) {
    injectBillingProvider(instance, billingProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectSubscriptionDelegate(instance, subscriptionDelegateProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectIOsUtil(instance, iOsUtilProvider.get());
    injectLogentries(instance, logentriesProvider.get());
  }

  /**
   * Assigns the field with no null check, so passing null leaves the fragment without a billing
   * provider.
   */
  public static <T extends ABasePurchasePresenter> void injectBillingProvider(
      ABasePurchaseFragment<T> instance, IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static <T extends ABasePurchasePresenter> void injectPreferences(
      ABasePurchaseFragment<T> instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static <T extends ABasePurchasePresenter> void injectRestClient(
      ABasePurchaseFragment<T> instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static <T extends ABasePurchasePresenter> void injectSubscriptionDelegate(
      ABasePurchaseFragment<T> instance, ISubscriptionDelegate subscriptionDelegate) {
    instance.subscriptionDelegate = subscriptionDelegate;
  }

  public static <T extends ABasePurchasePresenter> void injectSyncManager(
      ABasePurchaseFragment<T> instance, ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static <T extends ABasePurchasePresenter> void injectIOsUtil(
      ABasePurchaseFragment<T> instance, IOsUtil iOsUtil) {
    instance.iOsUtil = iOsUtil;
  }

  public static <T extends ABasePurchasePresenter> void injectLogentries(
      ABasePurchaseFragment<T> instance, ILogentries logentries) {
    instance.logentries = logentries;
  }
}
