/*
 * Assigns SigninFragment's dependency fields from six providers given at construction. The
 * constructor and create only store the providers. injectMembers pulls one value from each
 * provider and writes it into the fragment, handing the preferences field to the base sign
 * fragment's injector. The static injectX helpers each do a single plain field write and can also
 * be called on their own.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SigninFragment's injected fields, the base class's preferences first. Each get() is called
 * once per field assignment, never cached between injectMembers calls.
 */
public final class SigninFragment_MembersInjector implements MembersInjector<SigninFragment> {
  /**
   * Supplies the inherited preferences field, which is written through the base class's injector
   * and has no helper here.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IBillingProvider> billingProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<ISubscriptionDelegate> subscriptionDelegateProvider;

  /**
   * Only stores the providers without calling them, so no dependency is built until injectMembers
   * runs.
   */
  public SigninFragment_MembersInjector(
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restClientProvider = restClientProvider;
    this.osUtilProvider = osUtilProvider;
    this.billingProvider = billingProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.subscriptionDelegateProvider = subscriptionDelegateProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the interface type so callers depend
   * only on MembersInjector.
   */
  public static MembersInjector<SigninFragment> create(
      Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IBillingProvider> billingProvider,
      Provider<ISyncManager> syncManagerProvider,
      Provider<ISubscriptionDelegate> subscriptionDelegateProvider) {
    return new SigninFragment_MembersInjector(preferencesProvider, restClientProvider, osUtilProvider, billingProvider, syncManagerProvider, subscriptionDelegateProvider);
  }

  @Override
  public void injectMembers(SigninFragment instance) {
    // The base-class field is written before the subclass fields; if a provider throws, every
    // field after it in this sequence is left unset.
    ABaseSignFragmentView_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectBillingProvider(instance, billingProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectSubscriptionDelegate(instance, subscriptionDelegateProvider.get());
  }

  /**
   * Each helper writes a package-visible fragment field directly, which is why this class sits in
   * the fragment's package; there is no null check, so passing null just clears the field.
   */
  public static void injectRestClient(SigninFragment instance, IRestClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectOsUtil(SigninFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectBillingProvider(SigninFragment instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }

  public static void injectSyncManager(SigninFragment instance, ISyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSubscriptionDelegate(SigninFragment instance,
      ISubscriptionDelegate subscriptionDelegate) {
    instance.subscriptionDelegate = subscriptionDelegate;
  }
}
