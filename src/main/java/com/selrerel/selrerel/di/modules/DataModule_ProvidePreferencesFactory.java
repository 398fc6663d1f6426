/*
 * Supplies IPreferences by giving DataModule.providePreferences a Context from contextProvider on
 * each get() call and rejecting a null result. create builds the factory, and the static proxy
 * calls the module method with a Context already in hand.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferencesFactory implements Factory<IPreferences> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePreferencesFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPreferences get() {
    // Every call asks the provider for a Context again and calls the module again, because this
    // factory caches nothing.
    return Preconditions.checkNotNull(module.providePreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreferences> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvidePreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#providePreferences(Context)}.
   */
  public static IPreferences proxyProvidePreferences(DataModule instance, Context context) {
    return instance.providePreferences(context);
  }
}
