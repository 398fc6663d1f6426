/*
 * Supplies an IFeatureScriptAvailablePref by passing a Context from contextProvider to
 * DataModule.provideScripFeatureAvailable each time get() runs, and throws NullPointerException if
 * that returns null. create builds the factory, while the static proxy calls the same module
 * method with a given Context and performs no null check.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideScripFeatureAvailableFactory implements Factory<IFeatureScriptAvailablePref> {
  private final DataModule module;

  /**
   * The factory holds the provider rather than a Context, so the Context is looked up on each
   * get() call.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideScripFeatureAvailableFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFeatureScriptAvailablePref get() {
    return Preconditions.checkNotNull(module.provideScripFeatureAvailable(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFeatureScriptAvailablePref> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideScripFeatureAvailableFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideScripFeatureAvailable(Context)}.
   */
  public static IFeatureScriptAvailablePref proxyProvideScripFeatureAvailable(DataModule instance,
      Context context) {
    return instance.provideScripFeatureAvailable(context);
  }
}
