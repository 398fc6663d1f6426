/*
 * Supplies an IFilesUtils by passing a Context taken from contextProvider to
 * DataModule.provideFilesUtils each time get() runs. The static create method builds the factory,
 * and the static proxy calls the same module method with a Context that is already at hand.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFilesUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideFilesUtilsFactory implements Factory<IFilesUtils> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideFilesUtilsFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFilesUtils get() {
    // A fresh contextProvider.get() happens on every call, and a null result raises
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(module.provideFilesUtils(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFilesUtils> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideFilesUtilsFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideFilesUtils(Context)}.
   */
  public static IFilesUtils proxyProvideFilesUtils(DataModule instance, Context context) {
    return instance.provideFilesUtils(context);
  }
}
