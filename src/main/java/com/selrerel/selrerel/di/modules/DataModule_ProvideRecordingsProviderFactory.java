/*
 * Supplies an IRecordingsProvider built from a RecordingsDao and IPreferences. get() resolves both
 * through their providers, DAO first, hands them to DataModule.provideRecordingsProvider, and
 * throws NullPointerException if the module returns null. create builds the factory from the
 * module and both providers, and the static proxy calls the module method with ready arguments and
 * no null check.
 */
package com.selrerel.selrerel.di.modules;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.db.dao.RecordingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRecordingsProviderFactory implements Factory<IRecordingsProvider> {
  private final DataModule module;

  private final Provider<RecordingsDao> recordingsDaoProvider;

  private final Provider<IPreferences> iPreferencesProvider;

  public DataModule_ProvideRecordingsProviderFactory(DataModule module,
      Provider<RecordingsDao> recordingsDaoProvider,
      Provider<IPreferences> iPreferencesProvider) {
    this.module = module;
    this.recordingsDaoProvider = recordingsDaoProvider;
    this.iPreferencesProvider = iPreferencesProvider;
  }

  @Override
  public IRecordingsProvider get() {
    // Both providers are queried on every call, so the factory holds no RecordingsDao or
    // IPreferences itself, and any reuse of instances depends on those providers.
    return Preconditions.checkNotNull(module.provideRecordingsProvider(recordingsDaoProvider.get(), iPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRecordingsProvider> create(DataModule module,
      Provider<RecordingsDao> recordingsDaoProvider,
      Provider<IPreferences> iPreferencesProvider) {
    return new DataModule_ProvideRecordingsProviderFactory(module, recordingsDaoProvider, iPreferencesProvider);
  }

  /**
   * Proxies {@link DataModule#provideRecordingsProvider(RecordingsDao, IPreferences)}.
   */
  public static IRecordingsProvider proxyProvideRecordingsProvider(DataModule instance,
      RecordingsDao recordingsDao, IPreferences iPreferences) {
    return instance.provideRecordingsProvider(recordingsDao, iPreferences);
  }
}
