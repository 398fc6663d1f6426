/*
 * Sets the seven injected fields of NotecardViewerActivity from Dagger providers. The constructor,
 * or the create factory, stores one Provider per field. injectMembers then asks each provider for
 * a value in a fixed order and writes it through a static setter, and each setter can also be
 * called on its own. The activity's fields are package-private, which lets these setters in the
 * same package assign them.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotecardViewerActivity_MembersInjector implements MembersInjector<NotecardViewerActivity> {
  private final Provider<DocumentDao> documentDaoProvider;

  private final Provider<NotecardSettingDao> settingDaoProvider;

  private final Provider<INotecardsProvider> notecardsProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IRecordingsProvider> recordingsProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<IFeatureNotecardAvailablePref> notecardAvailablePrefProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public NotecardViewerActivity_MembersInjector(Provider<DocumentDao> documentDaoProvider,
      Provider<NotecardSettingDao> settingDaoProvider,
      Provider<INotecardsProvider> notecardsProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IRecordingsProvider> recordingsProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailablePrefProvider) {
    this.documentDaoProvider = documentDaoProvider;
    this.settingDaoProvider = settingDaoProvider;
    this.notecardsProvider = notecardsProvider;
    this.osUtilProvider = osUtilProvider;
    this.recordingsProvider = recordingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.notecardAvailablePrefProvider = notecardAvailablePrefProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor.
   */
  public static MembersInjector<NotecardViewerActivity> create(
      Provider<DocumentDao> documentDaoProvider, Provider<NotecardSettingDao> settingDaoProvider,
      Provider<INotecardsProvider> notecardsProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IRecordingsProvider> recordingsProvider, Provider<IPreferences> preferencesProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailablePrefProvider) {
    return new NotecardViewerActivity_MembersInjector(documentDaoProvider, settingDaoProvider, notecardsProvider, osUtilProvider, recordingsProvider, preferencesProvider, notecardAvailablePrefProvider);
  }

  @Override
  public void injectMembers(NotecardViewerActivity instance) {
    // get is called once per field on every injection, so each activity instance receives whatever
    // each provider returns at that moment, whether a new object or a shared one.
    injectDocumentDao(instance, documentDaoProvider.get());
    injectSettingDao(instance, settingDaoProvider.get());
    injectNotecardsProvider(instance, notecardsProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectRecordingsProvider(instance, recordingsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNotecardAvailablePref(instance, notecardAvailablePrefProvider.get());
  }

  /**
   * Each static setter assigns one field directly with no null check, so a null from a provider is
   * stored as is.
   */
  public static void injectDocumentDao(NotecardViewerActivity instance, DocumentDao documentDao) {
    instance.documentDao = documentDao;
  }

  public static void injectSettingDao(NotecardViewerActivity instance,
      NotecardSettingDao settingDao) {
    instance.settingDao = settingDao;
  }

  public static void injectNotecardsProvider(NotecardViewerActivity instance,
      INotecardsProvider notecardsProvider) {
    instance.notecardsProvider = notecardsProvider;
  }

  public static void injectOsUtil(NotecardViewerActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectRecordingsProvider(NotecardViewerActivity instance,
      IRecordingsProvider recordingsProvider) {
    instance.recordingsProvider = recordingsProvider;
  }

  public static void injectPreferences(NotecardViewerActivity instance,
      IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNotecardAvailablePref(NotecardViewerActivity instance,
      IFeatureNotecardAvailablePref notecardAvailablePref) {
    instance.notecardAvailablePref = notecardAvailablePref;
  }
}
