/*
 * Builds an ISyncManager for Dagger by resolving nine providers and passing their values to
 * DataModule.provideSyncManager. The values include the context, the document DAO, the REST
 * client, file utilities, preferences, OS utilities, sync storage, an LmGenerationPool and a log
 * sink. The constructor only keeps the references, and each get() resolves every provider again
 * before calling the module. One of the inputs is an ISyncStorage, which
 * DataModule_ProvideSyncStorageFactory can build. Its scope and lifetime therefore come from the
 * provider wired in here. create() wraps the constructor, and proxyProvideSyncManager calls the
 * module directly with ready values and skips the null check.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph calls get() whenever an ISyncManager is
 * requested.
 */
public final class DataModule_ProvideSyncManagerFactory implements Factory<ISyncManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  private final Provider<IRestClient> restClientProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<ISyncStorage> syncStorageProvider;

  /**
   * Supplies the LmGenerationPool that is passed as the eighth argument, just before the log sink.
   */
  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  private final Provider<ILogentries> logentriesProvider;

  public DataModule_ProvideSyncManagerFactory(DataModule module, Provider<Context> contextProvider,
      Provider<DocumentDao> documentDaoProvider, Provider<IRestClient> restClientProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<IPreferences> preferencesProvider,
      Provider<IOsUtil> osUtilProvider, Provider<ISyncStorage> syncStorageProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<ILogentries> logentriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.documentDaoProvider = documentDaoProvider;
    this.restClientProvider = restClientProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.preferencesProvider = preferencesProvider;
    this.osUtilProvider = osUtilProvider;
    this.syncStorageProvider = syncStorageProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    this.logentriesProvider = logentriesProvider;
  }

  @Override
  public ISyncManager get() {
    // Argument order must match provideSyncManager exactly: context, DAO, REST client, file utils,
    // preferences, OS util, sync storage, pool, logentries. Several types differ, so a swap would
    // fail to compile, but this order is also the order in which the providers are called. A null
    // from the module becomes a NullPointerException with the shown message.
    return Preconditions.checkNotNull(module.provideSyncManager(contextProvider.get(), documentDaoProvider.get(), restClientProvider.get(), filesUtilsProvider.get(), preferencesProvider.get(), osUtilProvider.get(), syncStorageProvider.get(), lmGenerationPoolProvider.get(), logentriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISyncManager> create(DataModule module,
      Provider<Context> contextProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<IRestClient> restClientProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IPreferences> preferencesProvider, Provider<IOsUtil> osUtilProvider,
      Provider<ISyncStorage> syncStorageProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<ILogentries> logentriesProvider) {
    // Static factory that keeps the same parameter order as the constructor; it resolves nothing
    // when called.
    return new DataModule_ProvideSyncManagerFactory(module, contextProvider, documentDaoProvider, restClientProvider, filesUtilsProvider, preferencesProvider, osUtilProvider, syncStorageProvider, lmGenerationPoolProvider, logentriesProvider);
  }

  /**
   * Proxies {@link DataModule#provideSyncManager}.
   */
  public static ISyncManager proxyProvideSyncManager(DataModule instance, Context context,
      DocumentDao documentDao, IRestClient restClient, IFilesUtils filesUtils,
      IPreferences preferences, IOsUtil osUtil, ISyncStorage syncStorage,
      LmGenerationPool lmGenerationPool, ILogentries logentries) {
    // Passes the values straight to the module without checkNotNull, so a null return is not
    // caught here.
    return instance.provideSyncManager(context, documentDao, restClient, filesUtils, preferences, osUtil, syncStorage, lmGenerationPool, logentries);
  }
}
