/*
 * Fills the four injected fields of NetworkStateReceiver from providers. injectMembers takes one
 * value from each provider and assigns it, and the static per-field methods let a caller set a
 * single field directly. create is a static factory that only wraps the constructor, keeping the
 * four providers for later injections.
 */
package com.selrerel.selrerel.model.utils;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStateReceiver_MembersInjector implements MembersInjector<NetworkStateReceiver> {
  private final Provider<IRestClient> restClientProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<ISubscriptionDelegate> delegateProvider;

  /**
   * Despite sharing the target field's name, this is the Provider that yields the
   * IBillingProvider, not the value itself.
   */
  private final Provider<IBillingProvider> billingProvider;

  public NetworkStateReceiver_MembersInjector(Provider<IRestClient> restClientProvider,
      Provider<IPreferences> preferencesProvider, Provider<ISubscriptionDelegate> delegateProvider,
      Provider<IBillingProvider> billingProvider) {
    this.restClientProvider = restClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.delegateProvider = delegateProvider;
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<NetworkStateReceiver> create(
      Provider<IRestClient> restClientProvider, Provider<IPreferences> preferencesProvider,
      Provider<ISubscriptionDelegate> delegateProvider,
      Provider<IBillingProvider> billingProvider) {
    return new NetworkStateReceiver_MembersInjector(restClientProvider, preferencesProvider, delegateProvider, billingProvider);
  }

  @Override
  public void injectMembers(NetworkStateReceiver instance) {
    // Fields are set in declaration order, and each provider's get runs at injection time, so
    // whatever it returns at that moment is what the receiver keeps.
    injectRestClient(instance, restClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDelegate(instance, delegateProvider.get());
    injectBillingProvider(instance, billingProvider.get());
  }

  public static void injectRestClient(NetworkStateReceiver instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectPreferences(NetworkStateReceiver instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDelegate(NetworkStateReceiver instance, ISubscriptionDelegate delegate) {
    instance.delegate = delegate;
  }

  public static void injectBillingProvider(NetworkStateReceiver instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }
}
