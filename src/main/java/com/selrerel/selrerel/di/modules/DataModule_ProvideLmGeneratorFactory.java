/*
 * Supplies an ILmGenerationUtil by calling DataModule.provideLmGenerator with a Context resolved
 * from contextProvider whenever get() is called. create wraps a module and a provider in a new
 * factory, and proxyProvideLmGenerator takes a Context directly and returns the module's result
 * without the null check that get() applies.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.lmgeneration.ILmGenerationUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLmGeneratorFactory implements Factory<ILmGenerationUtil> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideLmGeneratorFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ILmGenerationUtil get() {
    // The factory keeps no instance of its own, so every get() asks the module again, and whether
    // that yields a new object depends on provideLmGenerator.
    return Preconditions.checkNotNull(module.provideLmGenerator(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILmGenerationUtil> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideLmGeneratorFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideLmGenerator(Context)}.
   */
  public static ILmGenerationUtil proxyProvideLmGenerator(DataModule instance, Context context) {
    return instance.provideLmGenerator(context);
  }
}
