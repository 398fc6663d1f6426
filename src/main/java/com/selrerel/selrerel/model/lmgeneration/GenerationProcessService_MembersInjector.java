/*
 * Dagger members injector that fills the four @Inject fields of GenerationProcessService from
 * providers. The providers are stored at construction, and injectMembers calls get on each one in
 * the order osUtil, filesUtils, lmGenerationUtil, documentDao. The static inject methods assign
 * the fields directly, which works because those fields are package-private and this class is in
 * the same package.
 */
package com.selrerel.selrerel.model.lmgeneration;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.dao.DocumentDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenerationProcessService_MembersInjector implements MembersInjector<GenerationProcessService> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<ILmGenerationUtil> lmGenerationUtilProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  public GenerationProcessService_MembersInjector(Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<ILmGenerationUtil> lmGenerationUtilProvider,
      Provider<DocumentDao> documentDaoProvider) {
    this.osUtilProvider = osUtilProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.lmGenerationUtilProvider = lmGenerationUtilProvider;
    this.documentDaoProvider = documentDaoProvider;
  }

  public static MembersInjector<GenerationProcessService> create(Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<ILmGenerationUtil> lmGenerationUtilProvider,
      Provider<DocumentDao> documentDaoProvider) {
    // Static factory with the same effect as the constructor.
    return new GenerationProcessService_MembersInjector(osUtilProvider, filesUtilsProvider, lmGenerationUtilProvider, documentDaoProvider);
  }

  @Override
  public void injectMembers(GenerationProcessService instance) {
    // Each get may return a new or a shared instance, depending on how that dependency is bound.
    injectOsUtil(instance, osUtilProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
    injectLmGenerationUtil(instance, lmGenerationUtilProvider.get());
    injectDocumentDao(instance, documentDaoProvider.get());
  }

  /**
   * Each static setter assigns one field and needs no provider, so a single dependency can be set
   * on its own.
   */
  public static void injectOsUtil(GenerationProcessService instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectFilesUtils(GenerationProcessService instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }

  public static void injectLmGenerationUtil(GenerationProcessService instance,
      ILmGenerationUtil lmGenerationUtil) {
    instance.lmGenerationUtil = lmGenerationUtil;
  }

  public static void injectDocumentDao(GenerationProcessService instance, DocumentDao documentDao) {
    instance.documentDao = documentDao;
  }
}
