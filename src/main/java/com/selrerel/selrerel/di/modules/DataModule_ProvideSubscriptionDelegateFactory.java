/*
 * Builds an ISubscriptionDelegate for Dagger by taking one value from each of six providers and
 * handing them to DataModule.provideSubscriptionDelegate. The constructor only stores the module
 * and providers, so nothing is resolved until get() runs. Every get() call resolves all six
 * providers again and calls the module again. Whether callers share one delegate therefore depends
 * on the providers and the module, not on this class. create() is a static shortcut for the
 * constructor, and proxyProvideSubscriptionDelegate calls the module method directly with values
 * that are already resolved.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.dao.SubscriptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSubscriptionDelegateFactory implements Factory<ISubscriptionDelegate> {
  private final DataModule module;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<IOsUtil> osUtilProvider;

  /**
   * Although the name says job subscription, this supplies the IFirebaseJobDispatcher that becomes
   * the fifth module argument.
   */
  private final Provider<IFirebaseJobDispatcher> jobSubscriptionProvider;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideSubscriptionDelegateFactory(DataModule module,
      Provider<IPreferences> preferencesProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<IRestClient> restClientProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IFirebaseJobDispatcher> jobSubscriptionProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.restClientProvider = restClientProvider;
    this.osUtilProvider = osUtilProvider;
    this.jobSubscriptionProvider = jobSubscriptionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISubscriptionDelegate get() {
    // Providers are resolved left to right: preferences, DAO, REST client, OS util, job
    // dispatcher, context. If the module returns null, Preconditions.checkNotNull throws a
    // NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideSubscriptionDelegate(preferencesProvider.get(), subscriptionDaoProvider.get(), restClientProvider.get(), osUtilProvider.get(), jobSubscriptionProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISubscriptionDelegate> create(DataModule module,
      Provider<IPreferences> preferencesProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<IRestClient> restClientProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IFirebaseJobDispatcher> jobSubscriptionProvider,
      Provider<Context> contextProvider) {
    // Only stores the arguments, so a provider that fails shows up later, on the first get() call.
    return new DataModule_ProvideSubscriptionDelegateFactory(module, preferencesProvider, subscriptionDaoProvider, restClientProvider, osUtilProvider, jobSubscriptionProvider, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideSubscriptionDelegate}.
   */
  public static ISubscriptionDelegate proxyProvideSubscriptionDelegate(DataModule instance,
      IPreferences preferences, SubscriptionDao subscriptionDao, IRestClient restClient,
      IOsUtil osUtil, IFirebaseJobDispatcher jobSubscription, Context context) {
    // Unlike get(), this does no null check, so a null result from the module reaches the caller
    // unchanged.
    return instance.provideSubscriptionDelegate(preferences, subscriptionDao, restClient, osUtil, jobSubscription, context);
  }
}
