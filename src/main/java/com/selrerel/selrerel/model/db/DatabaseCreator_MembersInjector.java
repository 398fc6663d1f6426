/*
 * Dagger members injector for DatabaseCreator: injectMembers pulls one value from each provider
 * and writes it straight into the creator's fields. Those fields have to stay non-private and in
 * this package for the assignments to compile.
 */
package com.selrerel.selrerel.model.db;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.IRestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two injected fields of DatabaseCreator from providers.
 */
public final class DatabaseCreator_MembersInjector implements MembersInjector<DatabaseCreator> {
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IRestClient> restClientProvider;

  public DatabaseCreator_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<DatabaseCreator> create(Provider<IPreferences> preferencesProvider,
      Provider<IRestClient> restClientProvider) {
    return new DatabaseCreator_MembersInjector(preferencesProvider, restClientProvider);
  }

  /**
   * Each call asks the providers again, so whether repeated injections share objects depends on
   * how the bindings are scoped.
   */
  @Override
  public void injectMembers(DatabaseCreator instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectRestClient(instance, restClientProvider.get());
  }

  /**
   * Also usable on their own to set a single field without an injector instance.
   */
  public static void injectPreferences(DatabaseCreator instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectRestClient(DatabaseCreator instance, IRestClient restClient) {
    instance.restClient = restClient;
  }
}
