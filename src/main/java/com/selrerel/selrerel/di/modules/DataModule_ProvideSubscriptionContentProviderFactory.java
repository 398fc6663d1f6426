/*
 * Supplies a SubscriptionDao by passing a Context from contextProvider to
 * DataModule.provideSubscriptionContentProvider on each get() call, and rejects a null result with
 * NullPointerException. create builds the factory, and the static proxy calls the same module
 * method with a Context the caller supplies.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.dao.SubscriptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSubscriptionContentProviderFactory implements Factory<SubscriptionDao> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideSubscriptionContentProviderFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionDao get() {
    return Preconditions.checkNotNull(module.provideSubscriptionContentProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscriptionDao> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideSubscriptionContentProviderFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideSubscriptionContentProvider(Context)}.
   */
  public static SubscriptionDao proxyProvideSubscriptionContentProvider(DataModule instance,
      Context context) {
    // The result comes back exactly as the module returns it, with no null check.
    return instance.provideSubscriptionContentProvider(context);
  }
}
