/*
 * Fills the six injected fields of a MainSubscriptionActivity from providers handed over at
 * construction. injectMembers asks each provider for a value once per call, in declaration order,
 * and passes it to a static setter that writes one package-visible field. The static setters can
 * also be called on their own to set a single field, and create is a static factory equivalent to
 * the constructor.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainSubscriptionActivity_MembersInjector implements MembersInjector<MainSubscriptionActivity> {
  /**
   * Providers are stored rather than values, so each injectMembers call performs a new get();
   * whether that returns a fresh or a shared object depends on the provider.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<ISubscriptionDelegate> subscriptionDelegateProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<ILogentries> logentriesProvider;

  /**
   * Only stores the references; no provider is queried until injectMembers runs.
   */
  public MainSubscriptionActivity_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider, Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<IOsUtil> osUtilProvider, Provider<ILogentries> logentriesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.restClientProvider = restClientProvider;
    this.subscriptionDelegateProvider = subscriptionDelegateProvider;
    this.osUtilProvider = osUtilProvider;
    this.logentriesProvider = logentriesProvider;
  }

  public static MembersInjector<MainSubscriptionActivity> create(
      Provider<IPreferences> preferencesProvider, Provider<IBillingProvider> billingProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider,
      Provider<IOsUtil> osUtilProvider, Provider<ILogentries> logentriesProvider) {
    return new MainSubscriptionActivity_MembersInjector(preferencesProvider, billingProvider, restClientProvider, subscriptionDelegateProvider, osUtilProvider, logentriesProvider);
  }

  /**
   * Assigns each value without null checks, so a provider that returns null leaves the matching
   * field null.
   */
  @Override
  public void injectMembers(MainSubscriptionActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectSubscriptionDelegate(instance, subscriptionDelegateProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectLogentries(instance, logentriesProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectPreferences(MainSubscriptionActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(MainSubscriptionActivity instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectRestClient(MainSubscriptionActivity instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectSubscriptionDelegate(MainSubscriptionActivity instance,
      ISubscriptionDelegate subscriptionDelegate) {
    instance.subscriptionDelegate = subscriptionDelegate;
  }

  public static void injectOsUtil(MainSubscriptionActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectLogentries(MainSubscriptionActivity instance, ILogentries logentries) {
    instance.logentries = logentries;
  }
}
