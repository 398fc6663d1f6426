/*
 * A Dagger members injector that fills the dialog's two injected fields. injectMembers calls each
 * provider's get once per injection and assigns the result directly, which is why those fields are
 * not private. The static inject methods let each field be set on its own.
 */
package com.selrerel.selrerel.views.components;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseSubscriptionsDialog_MembersInjector
    implements MembersInjector<PurchaseSubscriptionsDialog> {
  private final Provider<IRestClient> restClientProvider;

  private final Provider<IPreferences> preferencesProvider;

  public PurchaseSubscriptionsDialog_MembersInjector(
      Provider<IRestClient> restClientProvider, Provider<IPreferences> preferencesProvider) {
    this.restClientProvider = restClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PurchaseSubscriptionsDialog> create(
      Provider<IRestClient> restClientProvider, Provider<IPreferences> preferencesProvider) {
    return new PurchaseSubscriptionsDialog_MembersInjector(restClientProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PurchaseSubscriptionsDialog instance) {
    // Sets the REST client first and then the preferences, each from its own provider.
    injectRestClient(instance, restClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectRestClient(
      PurchaseSubscriptionsDialog instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectPreferences(
      PurchaseSubscriptionsDialog instance, IPreferences preferences) {
    instance.preferences = preferences;
  }
}
