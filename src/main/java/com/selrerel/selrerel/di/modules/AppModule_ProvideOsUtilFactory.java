/*
 * Supplies IOsUtil by reading the Context provider and passing it to AppModule.provideOsUtil each
 * time get() runs, with Preconditions turning a null result into a NullPointerException.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IOsUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOsUtilFactory implements Factory<IOsUtil> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideOsUtilFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IOsUtil get() {
    return Preconditions.checkNotNull(
        module.provideOsUtil(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction path; the new factory only holds the module and the provider, and nothing
   * is built until get() is called.
   */
  public static Factory<IOsUtil> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideOsUtilFactory(module, contextProvider);
  }
}
