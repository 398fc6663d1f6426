/*
 * Builds the logentries dependency for the object graph. On every get() it pulls a Context and an
 * IPreferences from their providers and hands both to AppModule.provideLogentries. A null result
 * is rejected with a NullPointerException rather than passed on to the consumer.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLogentriesFactory implements Factory<ILogentries> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IPreferences> preferencesProvider;

  public AppModule_ProvideLogentriesFactory(AppModule module, Provider<Context> contextProvider,
      Provider<IPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ILogentries get() {
    // Both providers are read again on each call, so whether the same instances come back depends
    // on how those providers are scoped.
    return Preconditions.checkNotNull(
        module.provideLogentries(contextProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogentries> create(AppModule module,
      Provider<Context> contextProvider, Provider<IPreferences> preferencesProvider) {
    return new AppModule_ProvideLogentriesFactory(module, contextProvider, preferencesProvider);
  }
}
