/*
 * Builds an IBillingProvider on each get() from a Context and an ILogentries read from their
 * providers, delegating to the unscoped provideBillingProvider, so each call yields a new object.
 * A null result becomes a NullPointerException.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBillingProviderFactory implements Factory<IBillingProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ILogentries> logentriesProvider;

  public DataModule_ProvideBillingProviderFactory(DataModule module,
      Provider<Context> contextProvider, Provider<ILogentries> logentriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logentriesProvider = logentriesProvider;
  }

  @Override
  public IBillingProvider get() {
    // The Context is read before logentries, matching the parameter order of
    // provideBillingProvider.
    return Preconditions.checkNotNull(
        module.provideBillingProvider(contextProvider.get(), logentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBillingProvider> create(DataModule module,
      Provider<Context> contextProvider, Provider<ILogentries> logentriesProvider) {
    return new DataModule_ProvideBillingProviderFactory(module, contextProvider, logentriesProvider);
  }

  /**
   * Static path that takes ready dependencies, calls the module directly and returns whatever
   * comes back, null included.
   */
  public static IBillingProvider proxyProvideBillingProvider(DataModule instance, Context context,
      ILogentries logentries) {
    return instance.provideBillingProvider(context, logentries);
  }
}
