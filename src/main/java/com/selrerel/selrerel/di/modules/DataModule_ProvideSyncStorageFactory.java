/*
 * Builds an ISyncStorage for Dagger from a REST client, preferences and a context by calling
 * DataModule.provideSyncStorage. Each get() resolves all three providers in that order and calls
 * the module again. The sync manager factory receives this storage through its own provider.
 * create() constructs the factory, and the proxy calls the module directly.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSyncStorageFactory implements Factory<ISyncStorage> {
  private final DataModule module;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideSyncStorageFactory(DataModule module,
      Provider<IRestClient> restClientProvider, Provider<IPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISyncStorage get() {
    // If the module returns null, checkNotNull throws a NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNull(module.provideSyncStorage(restClientProvider.get(), preferencesProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISyncStorage> create(DataModule module,
      Provider<IRestClient> restClientProvider, Provider<IPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideSyncStorageFactory(module, restClientProvider, preferencesProvider, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideSyncStorage}.
   */
  public static ISyncStorage proxyProvideSyncStorage(DataModule instance, IRestClient restClient,
      IPreferences preferences, Context context) {
    // Skips the null check that get() performs, so it returns whatever the module gives back.
    return instance.provideSyncStorage(restClient, preferences, context);
  }
}
