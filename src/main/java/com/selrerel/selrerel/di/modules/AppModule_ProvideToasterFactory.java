/*
 * Supplies IToaster from AppModule.provideToaster, using a Context read from its provider on each
 * get().
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IToaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideToasterFactory implements Factory<IToaster> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideToasterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IToaster get() {
    // A null toaster stops here with a NullPointerException, so consumers never receive null
    // through this path.
    return Preconditions.checkNotNull(
        module.provideToaster(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IToaster> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideToasterFactory(module, contextProvider);
  }

  /**
   * Calls the module method directly with a ready Context, skipping both the provider and the null
   * check that get() applies.
   */
  public static IToaster proxyProvideToaster(AppModule instance, Context context) {
    return instance.provideToaster(context);
  }
}
