/*
 * Supplies a ScriptSettingsListFragment with its five dependencies by taking one object from each
 * stored Provider and writing it straight into the fragment's fields. The constructor and the
 * static create factory only keep the providers, and nothing is fetched until injectMembers runs.
 * Each call to injectMembers fetches again from every provider. The static per-field methods can
 * also be called on their own to set a single field.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScriptSettingsListFragment_MembersInjector implements MembersInjector<ScriptSettingsListFragment> {
  /**
   * The providers are held, not resolved: get() is only called inside injectMembers, so the
   * objects are fetched at injection time.
   */
  private final Provider<NotecardSettingDao> notecardSettingDaoProvider;

  private final Provider<ScriptSettingDao> scriptSettingDaoProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFeatureScriptAvailablePref> preferencesProvider;

  private final Provider<IBillingProvider> billingProvider;

  public ScriptSettingsListFragment_MembersInjector(
      Provider<NotecardSettingDao> notecardSettingDaoProvider,
      Provider<ScriptSettingDao> scriptSettingDaoProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureScriptAvailablePref> preferencesProvider,
      Provider<IBillingProvider> billingProvider) {
    this.notecardSettingDaoProvider = notecardSettingDaoProvider;
    this.scriptSettingDaoProvider = scriptSettingDaoProvider;
    this.osUtilProvider = osUtilProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
  }

  /**
   * Builds the same injector as the constructor, returned through the Dagger MembersInjector
   * interface.
   */
  public static MembersInjector<ScriptSettingsListFragment> create(
      Provider<NotecardSettingDao> notecardSettingDaoProvider,
      Provider<ScriptSettingDao> scriptSettingDaoProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureScriptAvailablePref> preferencesProvider,
      Provider<IBillingProvider> billingProvider) {
    return new ScriptSettingsListFragment_MembersInjector(notecardSettingDaoProvider, scriptSettingDaoProvider, osUtilProvider, preferencesProvider, billingProvider);
  }

  @Override
  public void injectMembers(ScriptSettingsListFragment instance) {
    injectNotecardSettingDao(instance, notecardSettingDaoProvider.get());
    injectScriptSettingDao(instance, scriptSettingDaoProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBillingProvider(instance, billingProvider.get());
  }

  public static void injectNotecardSettingDao(ScriptSettingsListFragment instance,
      NotecardSettingDao notecardSettingDao) {
    instance.notecardSettingDao = notecardSettingDao;
  }

  public static void injectScriptSettingDao(ScriptSettingsListFragment instance,
      ScriptSettingDao scriptSettingDao) {
    instance.scriptSettingDao = scriptSettingDao;
  }

  public static void injectOsUtil(ScriptSettingsListFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  /**
   * The IFeatureScriptAvailablePref value lands in the fragment field named preferences.
   */
  public static void injectPreferences(ScriptSettingsListFragment instance,
      IFeatureScriptAvailablePref preferences) {
    instance.preferences = preferences;
  }

  public static void injectBillingProvider(ScriptSettingsListFragment instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }
}
