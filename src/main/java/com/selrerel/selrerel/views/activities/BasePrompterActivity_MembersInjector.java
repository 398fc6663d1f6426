/*
 * Dagger members injector that holds one provider per dependency. When injectMembers runs, it
 * takes a value from each provider and assigns it to the matching field of a BasePrompterActivity.
 * The static inject methods each set one field and can also be called on their own. One provider
 * of the feature script preference feeds two fields, scriptAvailable and scriptAvailablePref,
 * through two separate get() calls.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePrompterActivity_MembersInjector implements MembersInjector<BasePrompterActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call runs get() again, and the
   * provider's own scope decides whether instances repeat.
   */
  private final Provider<ScriptSettingDao> settingDaoProvider;

  private final Provider<DocumentDao> documentDaoProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IRecordingsProvider> recordingsProvider;

  private final Provider<ILmGenerationUtil> lmGenerationUtilProvider;

  private final Provider<IAnalyticsProvider> analyticsProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  /**
   * The single provider behind both scriptAvailable and scriptAvailablePref.
   */
  private final Provider<IFeatureScriptAvailablePref> scriptAvailableAndScriptAvailablePrefProvider;

  private final Provider<IScriptsProvider> scriptsProvider;

  private final Provider<ILogentries> logentriesProvider;

  public BasePrompterActivity_MembersInjector(
      Provider<ScriptSettingDao> settingDaoProvider,
      Provider<DocumentDao> documentDaoProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IRecordingsProvider> recordingsProvider,
      Provider<ILmGenerationUtil> lmGenerationUtilProvider,
      Provider<IAnalyticsProvider> analyticsProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableAndScriptAvailablePrefProvider,
      Provider<IScriptsProvider> scriptsProvider,
      Provider<ILogentries> logentriesProvider) {
    this.settingDaoProvider = settingDaoProvider;
    this.documentDaoProvider = documentDaoProvider;
    this.osUtilProvider = osUtilProvider;
    this.recordingsProvider = recordingsProvider;
    this.lmGenerationUtilProvider = lmGenerationUtilProvider;
    this.analyticsProvider = analyticsProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    this.scriptAvailableAndScriptAvailablePrefProvider = scriptAvailableAndScriptAvailablePrefProvider;
    this.scriptsProvider = scriptsProvider;
    this.logentriesProvider = logentriesProvider;
  }

  /**
   * Static factory that passes the providers straight to the constructor. The argument order must
   * match the constructor's, since several parameters could be swapped only by name.
   */
  public static MembersInjector<BasePrompterActivity> create(
      Provider<ScriptSettingDao> settingDaoProvider,
      Provider<DocumentDao> documentDaoProvider,
      Provider<IOsUtil> osUtilProvider,
      Provider<IRecordingsProvider> recordingsProvider,
      Provider<ILmGenerationUtil> lmGenerationUtilProvider,
      Provider<IAnalyticsProvider> analyticsProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableAndScriptAvailablePrefProvider,
      Provider<IScriptsProvider> scriptsProvider,
      Provider<ILogentries> logentriesProvider) {
    return new BasePrompterActivity_MembersInjector(settingDaoProvider, documentDaoProvider, osUtilProvider, recordingsProvider, lmGenerationUtilProvider, analyticsProvider, filesUtilsProvider, lmGenerationPoolProvider, scriptAvailableAndScriptAvailablePrefProvider, scriptsProvider, logentriesProvider);
  }

  /**
   * Fields are assigned in this fixed order and each get() runs here. If a provider throws,
   * injection stops partway and the later fields stay unset.
   */
  @Override
  public void injectMembers(BasePrompterActivity instance) {
    injectSettingDao(instance, settingDaoProvider.get());
    injectDocumentDao(instance, documentDaoProvider.get());
    injectOsUtil(instance, osUtilProvider.get());
    injectRecordingsProvider(instance, recordingsProvider.get());
    injectLmGenerationUtil(instance, lmGenerationUtilProvider.get());
    injectAnalyticsProvider(instance, analyticsProvider.get());
    injectFilesUtils(instance, filesUtilsProvider.get());
    injectLmGenerationPool(instance, lmGenerationPoolProvider.get());
    // First of two reads of the shared feature script provider.
    injectScriptAvailable(instance, scriptAvailableAndScriptAvailablePrefProvider.get());
    injectScriptsProvider(instance, scriptsProvider.get());
    injectLogentries(instance, logentriesProvider.get());
    // Second read of the same provider. If that provider is unscoped, this field may receive a
    // different instance than scriptAvailable.
    injectScriptAvailablePref(instance, scriptAvailableAndScriptAvailablePrefProvider.get());
  }

  /**
   * Each setter writes the field directly, so the fields must not be private in
   * BasePrompterActivity, which shares this package.
   */
  public static void injectSettingDao(BasePrompterActivity instance,
      ScriptSettingDao settingDao) {
    instance.settingDao = settingDao;
  }

  public static void injectDocumentDao(BasePrompterActivity instance,
      DocumentDao documentDao) {
    instance.documentDao = documentDao;
  }

  public static void injectOsUtil(BasePrompterActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectRecordingsProvider(BasePrompterActivity instance,
      IRecordingsProvider recordingsProvider) {
    instance.recordingsProvider = recordingsProvider;
  }

  public static void injectLmGenerationUtil(BasePrompterActivity instance,
      ILmGenerationUtil lmGenerationUtil) {
    instance.lmGenerationUtil = lmGenerationUtil;
  }

  public static void injectAnalyticsProvider(BasePrompterActivity instance,
      IAnalyticsProvider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectFilesUtils(BasePrompterActivity instance,
      IFilesUtils filesUtils) {
    instance.filesUtils = filesUtils;
  }

  public static void injectLmGenerationPool(BasePrompterActivity instance,
      LmGenerationPool lmGenerationPool) {
    instance.lmGenerationPool = lmGenerationPool;
  }

  /**
   * Both this method and injectScriptAvailablePref take the same interface type. Only the method
   * name decides which field receives the value.
   */
  public static void injectScriptAvailable(BasePrompterActivity instance,
      IFeatureScriptAvailablePref scriptAvailable) {
    instance.scriptAvailable = scriptAvailable;
  }

  public static void injectScriptsProvider(BasePrompterActivity instance,
      IScriptsProvider scriptsProvider) {
    instance.scriptsProvider = scriptsProvider;
  }

  /**
   * Like the others, this assigns whatever the provider returned, null included, without any
   * check.
   */
  public static void injectLogentries(BasePrompterActivity instance, ILogentries logentries) {
    instance.logentries = logentries;
  }

  public static void injectScriptAvailablePref(BasePrompterActivity instance,
      IFeatureScriptAvailablePref scriptAvailablePref) {
    instance.scriptAvailablePref = scriptAvailablePref;
  }
}
