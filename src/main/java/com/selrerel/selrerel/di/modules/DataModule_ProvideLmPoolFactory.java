/*
 * Supplies the LmGenerationPool, which depends on four inputs: a Context, a DocumentDao, an
 * IOsUtil and an ILmGenerationUtil. get() resolves each one through its own Provider, passes them
 * in that order to DataModule.provideLmPool, and rejects a null result. create assembles the
 * factory from the module and the four providers, and the static proxy calls provideLmPool with
 * arguments that are already built.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLmPoolFactory implements Factory<LmGenerationPool> {
  /**
   * Module instance shared by every get() call; it performs the actual construction.
   */
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<ILmGenerationUtil> lmGenerationUtilProvider;

  public DataModule_ProvideLmPoolFactory(DataModule module, Provider<Context> contextProvider,
      Provider<DocumentDao> documentDaoProvider, Provider<IOsUtil> osUtilProvider,
      Provider<ILmGenerationUtil> lmGenerationUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.documentDaoProvider = documentDaoProvider;
    this.osUtilProvider = osUtilProvider;
    this.lmGenerationUtilProvider = lmGenerationUtilProvider;
  }

  @Override
  public LmGenerationPool get() {
    // Java evaluates these arguments left to right, so the Context provider is asked first and the
    // ILmGenerationUtil provider last, each exactly once per get(), and an exception from any
    // provider stops the call before provideLmPool runs.
    return Preconditions.checkNotNull(module.provideLmPool(contextProvider.get(), documentDaoProvider.get(), osUtilProvider.get(), lmGenerationUtilProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LmGenerationPool> create(DataModule module,
      Provider<Context> contextProvider, Provider<DocumentDao> documentDaoProvider,
      Provider<IOsUtil> osUtilProvider, Provider<ILmGenerationUtil> lmGenerationUtilProvider) {
    return new DataModule_ProvideLmPoolFactory(module, contextProvider, documentDaoProvider, osUtilProvider, lmGenerationUtilProvider);
  }

  /**
   * Proxies {@link DataModule#provideLmPool(Context, DocumentDao, IOsUtil, ILmGenerationUtil)}.
   */
  public static LmGenerationPool proxyProvideLmPool(DataModule instance, Context context,
      DocumentDao documentDao, IOsUtil osUtil, ILmGenerationUtil lmGenerationUtil) {
    return instance.provideLmPool(context, documentDao, osUtil, lmGenerationUtil);
  }
}
