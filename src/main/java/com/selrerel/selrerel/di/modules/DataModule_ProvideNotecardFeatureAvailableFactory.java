/*
 * Supplies an IFeatureNotecardAvailablePref by passing a Context from contextProvider to
 * DataModule.provideNotecardFeatureAvailable on every get() call and refusing a null result.
 * create builds the factory, and the proxy calls the module method with a Context the caller
 * supplies.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNotecardFeatureAvailableFactory implements Factory<IFeatureNotecardAvailablePref> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideNotecardFeatureAvailableFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFeatureNotecardAvailablePref get() {
    // If provideNotecardFeatureAvailable returns null, checkNotNull throws NullPointerException
    // carrying this message instead of passing the null on.
    return Preconditions.checkNotNull(module.provideNotecardFeatureAvailable(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFeatureNotecardAvailablePref> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideNotecardFeatureAvailableFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideNotecardFeatureAvailable(Context)}.
   */
  public static IFeatureNotecardAvailablePref proxyProvideNotecardFeatureAvailable(DataModule instance,
      Context context) {
    // This path has no null check, so a null from the module reaches the caller.
    return instance.provideNotecardFeatureAvailable(context);
  }
}
