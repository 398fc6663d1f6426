/*
 * Supplies an IFirebaseJobDispatcher by handing a Context from contextProvider to
 * DataModule.provideJobSubscription on each get() call. create builds the factory around a module
 * and a Context provider, while the static proxy skips the providers and calls the module method
 * with a Context the caller already holds.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideJobSubscriptionFactory implements Factory<IFirebaseJobDispatcher> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideJobSubscriptionFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFirebaseJobDispatcher get() {
    // A null from the module throws NullPointerException here, so users of this factory never
    // receive null.
    return Preconditions.checkNotNull(module.provideJobSubscription(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFirebaseJobDispatcher> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideJobSubscriptionFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideJobSubscription(Context)}.
   */
  public static IFirebaseJobDispatcher proxyProvideJobSubscription(DataModule instance,
      Context context) {
    // No null check is made on this path, and the module's result is returned as is.
    return instance.provideJobSubscription(context);
  }
}
