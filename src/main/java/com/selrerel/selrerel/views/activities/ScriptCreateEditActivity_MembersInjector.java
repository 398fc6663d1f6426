/*
 * Fills the four @Inject fields of a ScriptCreateEditActivity from providers supplied at
 * construction. Each injectMembers call asks every provider for one value, in the order scripts,
 * OS utility, files utility, document DAO. Each value is written straight into the activity's
 * package-visible field through the static helpers. Those helpers can also be called alone to set
 * a single field, and create does the same as the constructor.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScriptCreateEditActivity_MembersInjector
    implements MembersInjector<ScriptCreateEditActivity> {
  /**
   * Providers are stored rather than their values, so values are fetched only when injectMembers
   * runs.
   */
  private final Provider<IScriptsProvider> scriptsProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  public ScriptCreateEditActivity_MembersInjector(
      Provider<IScriptsProvider> scriptsProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<DocumentDao> documentDaoProvider) {
    this.scriptsProvider = scriptsProvider;
    this.osUtilProvider = osUtilProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.documentDaoProvider = documentDaoProvider;
  }

  public static MembersInjector<ScriptCreateEditActivity> create(
      Provider<IScriptsProvider> scriptsProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<DocumentDao> documentDaoProvider) {
    return new ScriptCreateEditActivity_MembersInjector(
        scriptsProvider, osUtilProvider, filesUtilsProvider, documentDaoProvider);
  }

  @Override
  public void injectMembers(ScriptCreateEditActivity instance) {
    // A provider that returns null leaves that field null; nothing here checks for it.
    injectScriptsProvider(instance, scriptsProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
    injectDocumentDao(instance, documentDaoProvider.get());
  }

  public static void injectScriptsProvider(
      ScriptCreateEditActivity instance, IScriptsProvider scriptsProvider) {
    instance.scriptsProvider = scriptsProvider;
  }

  public static void injectOsUtil(ScriptCreateEditActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectFilesUtils(
      ScriptCreateEditActivity instance, IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }

  public static void injectDocumentDao(
      ScriptCreateEditActivity instance, DocumentDao documentDao) {
    instance.documentDao = documentDao;
  }
}
