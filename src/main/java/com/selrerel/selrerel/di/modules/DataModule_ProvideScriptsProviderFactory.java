/*
 * Supplies an IScriptsProvider from IPreferences, DocumentDao, IFilesUtils, ISyncManager and
 * LmGenerationPool, the same five dependency types that provideNotecardsProvider takes. get()
 * resolves each one through its Provider, calls DataModule.provideScriptsProvider, and turns a
 * null result into NullPointerException. create builds the factory from the module and all five
 * providers, and the static proxy calls the module method with already-built arguments and no null
 * check.
 */
package com.selrerel.selrerel.di.modules;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideScriptsProviderFactory implements Factory<IScriptsProvider> {
  private final DataModule module;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  /**
   * Provider for the LmGenerationPool, called once per get() after the other four providers.
   */
  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  public DataModule_ProvideScriptsProviderFactory(DataModule module,
      Provider<IPreferences> preferencesProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<ISyncManager> syncManagerProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.documentDaoProvider = documentDaoProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
  }

  @Override
  public IScriptsProvider get() {
    // Java evaluates arguments left to right, so preferences are resolved first and the pool last,
    // and if any provider throws, provideScriptsProvider is never called.
    return Preconditions.checkNotNull(module.provideScriptsProvider(preferencesProvider.get(), documentDaoProvider.get(), filesUtilsProvider.get(), syncManagerProvider.get(), lmGenerationPoolProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IScriptsProvider> create(DataModule module,
      Provider<IPreferences> preferencesProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<ISyncManager> syncManagerProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider) {
    return new DataModule_ProvideScriptsProviderFactory(module, preferencesProvider, documentDaoProvider, filesUtilsProvider, syncManagerProvider, lmGenerationPoolProvider);
  }

  /**
   * Proxies {@link DataModule#provideScriptsProvider(IPreferences, DocumentDao, IFilesUtils, ISyncManager, LmGenerationPool)}.
   */
  public static IScriptsProvider proxyProvideScriptsProvider(DataModule instance,
      IPreferences iPreferences, DocumentDao documentDao, IFilesUtils iFilesUtils,
      ISyncManager iSyncManager, LmGenerationPool lmGenerationPool) {
    // The arguments map one to one onto the module parameters, in the same order that get() uses.
    return instance.provideScriptsProvider(iPreferences, documentDao, iFilesUtils, iSyncManager, lmGenerationPool);
  }
}
