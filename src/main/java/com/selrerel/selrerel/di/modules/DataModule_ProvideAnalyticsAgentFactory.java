/*
 * Supplies IAnalyticsProvider by passing the Context from its provider to
 * DataModule.provideAnalyticsAgent on each get(), rejecting null with a NullPointerException. The
 * module method is marked @Singleton, but this factory stores nothing between calls, so each get()
 * reaches the module again.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IAnalyticsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsAgentFactory implements Factory<IAnalyticsProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideAnalyticsAgentFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAnalyticsProvider get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsAgent(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAnalyticsProvider> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideAnalyticsAgentFactory(module, contextProvider);
  }

  /**
   * Direct call path with a ready Context and no null check.
   */
  public static IAnalyticsProvider proxyProvideAnalyticsAgent(DataModule instance,
      Context context) {
    return instance.provideAnalyticsAgent(context);
  }
}
