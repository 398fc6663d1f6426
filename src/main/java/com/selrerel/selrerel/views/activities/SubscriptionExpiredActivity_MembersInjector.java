/*
 * Fills the four injected fields of the subscription-expired activity from Dagger providers. A
 * call to injectMembers takes one value from each provider and writes it through the matching
 * static setter. The activity triggers this in createPresenter, before any of these fields are
 * read.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionExpiredActivity_MembersInjector implements MembersInjector<SubscriptionExpiredActivity> {
  private final Provider<IPreferences> preferencesProvider;

  /**
   * Named without the usual "Provider" suffix; injectBillingProvider reads from it in
   * injectMembers.
   */
  private final Provider<IBillingProvider> billingProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IRestClient> restClientProvider;

  public SubscriptionExpiredActivity_MembersInjector(
      Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<IRestClient> restClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<SubscriptionExpiredActivity> create(
      Provider<IPreferences> preferencesProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<IRestClient> restClientProvider) {
    return new SubscriptionExpiredActivity_MembersInjector(
        preferencesProvider,
        billingProvider,
        syncManagerProvider,
        restClientProvider);
  }

  @Override
  public void injectMembers(SubscriptionExpiredActivity instance) {
    // The values are set in preferences, billing, sync manager, rest client order; none of these
    // setters depends on another, so the order has no effect on the result.
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectRestClient(instance, restClientProvider.get());
  }

  /**
   * Assigns the field used by actionApplySync to read the user id; the setters below likewise each
   * write a single field.
   */
  public static void injectPreferences(SubscriptionExpiredActivity instance,
      IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(SubscriptionExpiredActivity instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  /**
   * Sets the sync manager that actionApplySync calls, so the activity must be injected before that
   * method runs.
   */
  public static void injectSyncManager(SubscriptionExpiredActivity instance,
      ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  /**
   * The activity never reads restClient in the code it has, but the field is still injected on
   * every call.
   */
  public static void injectRestClient(SubscriptionExpiredActivity instance,
      IRestClient restClient) {
    instance.restClient = restClient;
  }
}
