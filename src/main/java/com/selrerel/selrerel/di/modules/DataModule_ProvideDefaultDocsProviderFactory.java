/*
 * Supplies IDefaultDocsProvider by reading six providers (Context, preferences, file utilities,
 * document DAO, notecards provider and scripts provider) and passing their values to
 * DataModule.provideDefaultDocsProvider in that order. Each get() reads every provider again and
 * asks the module for a new object, so any one-instance guarantee for that @Singleton method has
 * to come from outside this class. A null from the module ends in a NullPointerException with the
 * message below.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDefaultDocsProviderFactory implements Factory<IDefaultDocsProvider> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  /**
   * Reading the notecards and scripts providers can construct those providers together with their
   * own dependencies, such as the sync manager and generation pool, if they are not built yet.
   */
  private final Provider<INotecardsProvider> notecardsProvider;

  private final Provider<IScriptsProvider> scriptsProvider;

  public DataModule_ProvideDefaultDocsProviderFactory(DataModule module,
      Provider<Context> contextProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<INotecardsProvider> notecardsProvider,
      Provider<IScriptsProvider> scriptsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.documentDaoProvider = documentDaoProvider;
    this.notecardsProvider = notecardsProvider;
    this.scriptsProvider = scriptsProvider;
  }

  @Override
  public IDefaultDocsProvider get() {
    // The order of these get() calls fixes the order in which dependencies are resolved: the
    // Context first, the scripts provider last.
    return Preconditions.checkNotNull(
        module.provideDefaultDocsProvider(contextProvider.get(), preferencesProvider.get(), filesUtilsProvider.get(), documentDaoProvider.get(), notecardsProvider.get(), scriptsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDefaultDocsProvider> create(DataModule module,
      Provider<Context> contextProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<INotecardsProvider> notecardsProvider,
      Provider<IScriptsProvider> scriptsProvider) {
    return new DataModule_ProvideDefaultDocsProviderFactory(module, contextProvider, preferencesProvider, filesUtilsProvider, documentDaoProvider, notecardsProvider, scriptsProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build the provider without going through
   * providers or the null check.
   */
  public static IDefaultDocsProvider proxyProvideDefaultDocsProvider(DataModule instance,
      Context context, IPreferences preferencesAgent, IFilesUtils filesUtils,
      DocumentDao documentDao, INotecardsProvider notecardsProvider,
      IScriptsProvider scriptsProvider) {
    return instance.provideDefaultDocsProvider(context, preferencesAgent, filesUtils, documentDao, notecardsProvider, scriptsProvider);
  }
}
