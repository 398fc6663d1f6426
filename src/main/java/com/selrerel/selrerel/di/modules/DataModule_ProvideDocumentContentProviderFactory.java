/*
 * Supplies DocumentDao by handing the Context from its provider to
 * DataModule.provideDocumentContentProvider. That method is unscoped and this factory stores
 * nothing, so each get() builds a new DocumentContentProvider. A null result is turned into a
 * NullPointerException.
 */
package com.selrerel.selrerel.di.modules;

import android.content.Context;

import com.selrerel.selrerel.model.db.dao.DocumentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDocumentContentProviderFactory implements Factory<DocumentDao> {
  private final DataModule module;

  /**
   * Read on each get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideDocumentContentProviderFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentDao get() {
    return Preconditions.checkNotNull(
        module.provideDocumentContentProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DocumentDao> create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDocumentContentProviderFactory(module, contextProvider);
  }

  /**
   * Static path returning the module's result directly, with no null check.
   */
  public static DocumentDao proxyProvideDocumentContentProvider(DataModule instance,
      Context context) {
    return instance.provideDocumentContentProvider(context);
  }
}
