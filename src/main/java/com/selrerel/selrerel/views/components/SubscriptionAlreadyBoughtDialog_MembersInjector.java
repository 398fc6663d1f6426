/*
 * Fills the dialog's four @Inject fields from Provider objects received at construction.
 * injectMembers calls get on each provider and passes the value to a static setter that writes the
 * field directly, which is why those fields are package-visible rather than private. The static
 * setters can also be called one at a time, and create does the same as the constructor.
 */
package com.selrerel.selrerel.views.components;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionAlreadyBoughtDialog_MembersInjector implements MembersInjector<SubscriptionAlreadyBoughtDialog> {
  /**
   * The providers are kept rather than their values, so each injection calls get again, and the
   * binding's scope decides whether the same instance comes back.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IRestClient> restClientProvider;

  public SubscriptionAlreadyBoughtDialog_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider, Provider<ISyncManager> syncManagerProvider,
      Provider<IRestClient> restClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<SubscriptionAlreadyBoughtDialog> create(
      Provider<IPreferences> preferencesProvider, Provider<IBillingProvider> billingProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IRestClient> restClientProvider) {
    return new SubscriptionAlreadyBoughtDialog_MembersInjector(
        preferencesProvider, billingProvider, syncManagerProvider, restClientProvider);
  }

  @Override
  public void injectMembers(SubscriptionAlreadyBoughtDialog instance) {
    // The fields are filled in a fixed order: preferences, billing, sync, then REST client.
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectRestClient(instance, restClientProvider.get());
  }

  public static void injectPreferences(
      SubscriptionAlreadyBoughtDialog instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(
      SubscriptionAlreadyBoughtDialog instance, IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectSyncManager(
      SubscriptionAlreadyBoughtDialog instance, ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectRestClient(
      SubscriptionAlreadyBoughtDialog instance, IRestClient restClient) {
    instance.restClient = restClient;
  }
}
