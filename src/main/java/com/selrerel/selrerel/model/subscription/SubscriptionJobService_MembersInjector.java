/*
 * Fills SubscriptionJobService's three injected fields from Dagger providers. create wraps the
 * providers. injectMembers asks each provider for a value at injection time and hands it to a
 * static inject method, which writes it straight into the matching field. Those static methods can
 * also be called on their own to set one field.
 */
package com.selrerel.selrerel.model.subscription;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionJobService_MembersInjector implements MembersInjector<SubscriptionJobService> {
  private final Provider<ISubscriptionDelegate> delegateProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<IPreferences> preferencesProvider;

  public SubscriptionJobService_MembersInjector(Provider<ISubscriptionDelegate> delegateProvider,
      Provider<IBillingProvider> billingProvider, Provider<IPreferences> preferencesProvider) {
    this.delegateProvider = delegateProvider;
    this.billingProvider = billingProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SubscriptionJobService> create(
      Provider<ISubscriptionDelegate> delegateProvider,
      Provider<IBillingProvider> billingProvider, Provider<IPreferences> preferencesProvider) {
    return new SubscriptionJobService_MembersInjector(delegateProvider, billingProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SubscriptionJobService instance) {
    // Each get runs on every injection, so whether the same delegate, billing provider or
    // preferences object is reused depends on how the provider is scoped.
    injectDelegate(instance, delegateProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectDelegate(SubscriptionJobService instance,
      ISubscriptionDelegate delegate) {
    // A direct field write works because the service's fields have no access modifier and this
    // class sits in the same package.
    instance.delegate = delegate;
  }

  public static void injectBillingProvider(SubscriptionJobService instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectPreferences(SubscriptionJobService instance,
      IPreferences preferences) {
    instance.preferences = preferences;
  }
}
