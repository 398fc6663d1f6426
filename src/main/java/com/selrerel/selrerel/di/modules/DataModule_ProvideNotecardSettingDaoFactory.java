/*
 * Supplies a NotecardSettingDao by calling DataModule.provideNotecardSettingDao with a Context
 * resolved from contextProvider each time get() runs, and throws on a null result. create builds
 * the factory, and the static proxy calls the module directly with a given Context.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNotecardSettingDaoFactory implements Factory<NotecardSettingDao> {
  private final DataModule module;

  /**
   * The Context is resolved once per get() call rather than once at construction, so the factory
   * holds only the provider and never a Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideNotecardSettingDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotecardSettingDao get() {
    return Preconditions.checkNotNull(module.provideNotecardSettingDao(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotecardSettingDao> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideNotecardSettingDaoFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideNotecardSettingDao(Context)}.
   */
  public static NotecardSettingDao proxyProvideNotecardSettingDao(DataModule instance,
      Context context) {
    return instance.provideNotecardSettingDao(context);
  }
}
