/*
 * Hands the Context from its provider to DataModule.provideDatabase, which asks DatabaseCreator's
 * getInstance() for the database, and fails with a NullPointerException if that yields null.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.SelreRelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SelreRelDatabase. This class caches nothing; each get() goes back to
 * provideDatabase.
 */
public final class DataModule_ProvideDatabaseFactory implements Factory<SelreRelDatabase> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDatabaseFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SelreRelDatabase get() {
    // The Context is read from its provider at each call, not captured at construction.
    return Preconditions.checkNotNull(
        module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelreRelDatabase> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDatabaseFactory(module, contextProvider);
  }

  /**
   * Static call path for a caller that already holds a Context; no null check.
   */
  public static SelreRelDatabase proxyProvideDatabase(DataModule instance, Context context) {
    return instance.provideDatabase(context);
  }
}
