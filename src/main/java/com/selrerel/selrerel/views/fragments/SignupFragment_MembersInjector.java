/*
 * Fills a SignupFragment's injected fields from five providers. The constructor, or create, stores
 * the providers, and injectMembers takes one value from each and hands it to a static setter that
 * assigns the matching field on the fragment. A preferences value first goes to
 * ABaseSignFragmentView_MembersInjector.injectPreferences, and then this class's own setters run.
 * Each static setter can also be called alone to set a single field.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks them again.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<ISubscriptionDelegate> delegateProvider;

  public SignupFragment_MembersInjector(
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISubscriptionDelegate> delegateProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restClientProvider = restClientProvider;
    this.osUtilProvider = osUtilProvider;
    this.billingProvider = billingProvider;
    this.delegateProvider = delegateProvider;
  }

  /**
   * Same as the constructor; callers get the result typed as a MembersInjector.
   */
  public static MembersInjector<SignupFragment> create(
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISubscriptionDelegate> delegateProvider) {
    return new SignupFragment_MembersInjector(preferencesProvider, restClientProvider, osUtilProvider, billingProvider, delegateProvider);
  }

  @Override
  public void injectMembers(SignupFragment instance) {
    // Preferences are fetched here and again at the injectPreferences call below. get is called
    // once for each, so each assignment receives whatever the provider returns on that call.
    ABaseSignFragmentView_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Each setter writes a non-private field of the fragment directly, which works because this
   * class is in the fragment's package.
   */
  public static void injectRestClient(SignupFragment instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectOsUtil(SignupFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectPreferences(SignupFragment instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(SignupFragment instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectDelegate(SignupFragment instance, ISubscriptionDelegate delegate) {
    instance.delegate = delegate;
  }
}
