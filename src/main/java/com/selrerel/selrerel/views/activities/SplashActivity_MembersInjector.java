/*
 * Fills the five injected fields of the splash activity from Dagger providers. injectMembers reads
 * each provider once, in declaration order, and passes each result to a static setter that writes
 * the package-visible field directly. The activity invokes this through its app component in
 * createPresenter, before it builds its presenter.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<IPreferences> preferencesProvider;

  /**
   * Unlike the other fields, this one has no "Provider" suffix, and the field and the static
   * setter injectBillingProvider keep that name.
   */
  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IOsUtil> iOsUtilProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<ISubscriptionDelegate> delegateProvider;

  public SplashActivity_MembersInjector(
      Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<IOsUtil> iOsUtilProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> delegateProvider) {
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.iOsUtilProvider = iOsUtilProvider;
    this.restClientProvider = restClientProvider;
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<IOsUtil> iOsUtilProvider,
      Provider<IRestClient> restClientProvider,
      Provider<ISubscriptionDelegate> delegateProvider) {
    return new SplashActivity_MembersInjector(
        preferencesProvider,
        billingProvider,
        iOsUtilProvider,
        restClientProvider,
        delegateProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Every provider's get() runs on each call, so scoping, meaning whether the same instance
    // comes back, is decided by the component and not here.
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectIOsUtil(instance, iOsUtilProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Each static setter only assigns one field; it does no null check, so whatever the provider
   * returns is stored as is.
   */
  public static void injectPreferences(SplashActivity instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(SplashActivity instance, IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectIOsUtil(SplashActivity instance, IOsUtil iOsUtil) {
    instance.iOsUtil = iOsUtil;
  }

  public static void injectRestClient(SplashActivity instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectDelegate(SplashActivity instance, ISubscriptionDelegate delegate) {
    instance.delegate = delegate;
  }
}
