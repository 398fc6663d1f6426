/*
 * Supplies a RecordingsDao by passing a Context from contextProvider to
 * DataModule.provideRecordingsDao whenever get() is called, and throws NullPointerException with a
 * fixed message if the module returns null. create builds the factory, and the static proxy calls
 * the module directly with no null check.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.dao.RecordingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRecordingsDaoFactory implements Factory<RecordingsDao> {
  private final DataModule module;

  /**
   * Context source, queried once for each get() call.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideRecordingsDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingsDao get() {
    return Preconditions.checkNotNull(module.provideRecordingsDao(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordingsDao> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideRecordingsDaoFactory(module, contextProvider);
  }

  /**
   * Proxies {@link DataModule#provideRecordingsDao(Context)}.
   */
  public static RecordingsDao proxyProvideRecordingsDao(DataModule instance, Context context) {
    return instance.provideRecordingsDao(context);
  }
}
