/*
 * Supplies a ScriptSettingDao by calling DataModule.provideScriptSettingsRoomDao with a Context
 * from contextProvider whenever get() is called, and turns a null result into
 * NullPointerException. create builds the factory, and the static proxy invokes the module method
 * directly with a supplied Context.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideScriptSettingsRoomDaoFactory implements Factory<ScriptSettingDao> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideScriptSettingsRoomDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptSettingDao get() {
    // The provider is asked for a Context on each call, and the module method runs again every
    // time.
    return Preconditions.checkNotNull(module.provideScriptSettingsRoomDao(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScriptSettingDao> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideScriptSettingsRoomDaoFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideScriptSettingsRoomDao(Context)}.
   */
  public static ScriptSettingDao proxyProvideScriptSettingsRoomDao(DataModule instance,
      Context context) {
    // Unlike get(), this returns the module's result without checking for null.
    return instance.provideScriptSettingsRoomDao(context);
  }
}
