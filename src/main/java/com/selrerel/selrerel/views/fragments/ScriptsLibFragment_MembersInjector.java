/*
 * Fills every injectable field of a ScriptsLibFragment, both those declared on it and those
 * inherited from ABaseDocListFragment, from eight Providers that the constructor keeps. create is
 * a static factory equivalent to the constructor. injectMembers first sets the four base-class
 * fields through ABaseDocListFragment_MembersInjector's static helpers, then sets the fragment's
 * own four through the helpers below. It fetches one object per provider on each call. The helpers
 * assign fields directly, so those fields must be visible from this package.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScriptsLibFragment_MembersInjector implements MembersInjector<ScriptsLibFragment> {
  /**
   * The first four providers serve fields declared on ABaseDocListFragment; the last four serve
   * fields of ScriptsLibFragment itself.
   */
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IScriptsProvider> scriptsProvider;

  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  private final Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider;

  private final Provider<IFeatureScriptAvailablePref> scriptAvailableProvider;

  public ScriptsLibFragment_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IOsUtil> osUtilProvider, Provider<IScriptsProvider> scriptsProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableProvider) {
    this.preferencesProvider = preferencesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.osUtilProvider = osUtilProvider;
    this.scriptsProvider = scriptsProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    this.notecardAvailableProvider = notecardAvailableProvider;
    this.scriptAvailableProvider = scriptAvailableProvider;
  }

  public static MembersInjector<ScriptsLibFragment> create(
      Provider<IPreferences> preferencesProvider, Provider<ISyncManager> syncManagerProvider,
      Provider<IFilesUtils> filesUtilsProvider, Provider<IOsUtil> osUtilProvider,
      Provider<IScriptsProvider> scriptsProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableProvider) {
    // Arguments keep the constructor's order: four base-class providers, then four for the
    // fragment.
    return new ScriptsLibFragment_MembersInjector(preferencesProvider, syncManagerProvider, filesUtilsProvider, osUtilProvider, scriptsProvider, lmGenerationPoolProvider, notecardAvailableProvider, scriptAvailableProvider);
  }

  @Override
  public void injectMembers(ScriptsLibFragment instance) {
    // Base-class fields come first, then the fragment's own. These four match the base fields that
    // ScriptsLibFragment.createPresenter passes as preferences, syncManager, filesUtils and
    // osUtil.
    ABaseDocListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ABaseDocListFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    ABaseDocListFragment_MembersInjector.injectFilesUtils(instance, filesUtilsProvider.get());
    ABaseDocListFragment_MembersInjector.injectOsUtil(instance, osUtilProvider.get());
    // Each get() runs once per injectMembers call, so a provider that creates a new object each
    // time gives every injected fragment its own instance.
    injectScriptsProvider(instance, scriptsProvider.get());
    injectLmGenerationPool(instance, lmGenerationPoolProvider.get());
    injectNotecardAvailable(instance, notecardAvailableProvider.get());
    injectScriptAvailable(instance, scriptAvailableProvider.get());
  }

  /**
   * Each static setter writes a single field, so a caller can set one dependency without building
   * the whole injector.
   */
  public static void injectScriptsProvider(ScriptsLibFragment instance,
      IScriptsProvider scriptsProvider) {
    instance.scriptsProvider = scriptsProvider;
  }

  public static void injectLmGenerationPool(ScriptsLibFragment instance,
      LmGenerationPool lmGenerationPool) {
    instance.lmGenerationPool = lmGenerationPool;
  }

  public static void injectNotecardAvailable(ScriptsLibFragment instance,
      IFeatureNotecardAvailablePref notecardAvailable) {
    instance.notecardAvailable = notecardAvailable;
  }

  public static void injectScriptAvailable(ScriptsLibFragment instance,
      IFeatureScriptAvailablePref scriptAvailable) {
    instance.scriptAvailable = scriptAvailable;
  }
}
