/*
 * Fills the five @Inject fields of NotecardSettingsListFragment from the providers given at
 * construction. create and the constructor only store the providers. injectMembers takes one value
 * from each provider and assigns it through the static inject methods, which write the
 * package-visible fields directly and can also be called on their own.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotecardSettingsListFragment_MembersInjector implements MembersInjector<NotecardSettingsListFragment> {
  private final Provider<NotecardSettingDao> notecardSettingDaoProvider;

  private final Provider<ScriptSettingDao> scriptSettingDaoProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFeatureNotecardAvailablePref> notecardPrefProvider;

  /**
   * Holds the Provider for IBillingProvider, despite a name matching the fragment field it fills.
   */
  private final Provider<IBillingProvider> billingProvider;

  public NotecardSettingsListFragment_MembersInjector(
      Provider<NotecardSettingDao> notecardSettingDaoProvider,
      Provider<ScriptSettingDao> scriptSettingDaoProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureNotecardAvailablePref> notecardPrefProvider,
      Provider<IBillingProvider> billingProvider) {
    this.notecardSettingDaoProvider = notecardSettingDaoProvider;
    this.scriptSettingDaoProvider = scriptSettingDaoProvider;
    this.osUtilProvider = osUtilProvider;
    this.notecardPrefProvider = notecardPrefProvider;
    this.billingProvider = billingProvider;
  }

  /**
   * Factory that does the same as calling the constructor with the same five providers.
   */
  public static MembersInjector<NotecardSettingsListFragment> create(
      Provider<NotecardSettingDao> notecardSettingDaoProvider,
      Provider<ScriptSettingDao> scriptSettingDaoProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureNotecardAvailablePref> notecardPrefProvider,
      Provider<IBillingProvider> billingProvider) {
    return new NotecardSettingsListFragment_MembersInjector(
      notecardSettingDaoProvider, scriptSettingDaoProvider, osUtilProvider, notecardPrefProvider, billingProvider);
  }

  @Override
  public void injectMembers(NotecardSettingsListFragment instance) {
    // Each provider's get is called once per injectMembers, in field order. The fragment calls
    // this through SelreRel.getApp().inject(this) in onViewCreated.
    injectNotecardSettingDao(instance, notecardSettingDaoProvider.get());
    injectScriptSettingDao(instance, scriptSettingDaoProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectNotecardPref(instance, notecardPrefProvider.get());
    injectBillingProvider(instance, billingProvider.get());
  }

  /**
   * The static inject methods assign without checking, so a null from a provider is stored as
   * null.
   */
  public static void injectNotecardSettingDao(
      NotecardSettingsListFragment instance, NotecardSettingDao notecardSettingDao) {
    instance.notecardSettingDao = notecardSettingDao;
  }

  public static void injectScriptSettingDao(
      NotecardSettingsListFragment instance, ScriptSettingDao scriptSettingDao) {
    instance.scriptSettingDao = scriptSettingDao;
  }

  public static void injectOsUtil(NotecardSettingsListFragment instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectNotecardPref(NotecardSettingsListFragment instance,
      IFeatureNotecardAvailablePref notecardPref) {
    instance.notecardPref = notecardPref;
  }

  public static void injectBillingProvider(NotecardSettingsListFragment instance,
      IBillingProvider billingProvider) {
    instance.billingProvider = billingProvider;
  }
}
