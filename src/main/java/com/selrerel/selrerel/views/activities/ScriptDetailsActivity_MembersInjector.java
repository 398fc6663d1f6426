/*
 * Dagger member injector for ScriptDetailsActivity: it holds one provider for each of the three
 * @Inject fields, and injectMembers gets a value from each provider and writes it straight into
 * the activity's package-visible field. The static inject methods let a single field be set on its
 * own, and create is a factory that does the same as the constructor. A provider is asked for a
 * value on each injectMembers call, so whether activities share an instance depends on how those
 * providers are scoped.
 */
package com.selrerel.selrerel.views.activities;

import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScriptDetailsActivity_MembersInjector implements MembersInjector<ScriptDetailsActivity> {
  private final Provider<IOsUtil> osUtilProvider;

  private final Provider<IFeatureScriptAvailablePref> scriptAvailableProvider;

  private final Provider<IScriptsProvider> scriptsProvider;

  public ScriptDetailsActivity_MembersInjector(Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableProvider,
      Provider<IScriptsProvider> scriptsProvider) {
    this.osUtilProvider = osUtilProvider;
    this.scriptAvailableProvider = scriptAvailableProvider;
    this.scriptsProvider = scriptsProvider;
  }

  public static MembersInjector<ScriptDetailsActivity> create(Provider<IOsUtil> osUtilProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableProvider,
      Provider<IScriptsProvider> scriptsProvider) {
    return new ScriptDetailsActivity_MembersInjector(osUtilProvider, scriptAvailableProvider, scriptsProvider);
  }

  @Override
  public void injectMembers(ScriptDetailsActivity instance) {
    // These writes must finish before the activity builds its presenter, which reads all three
    // fields; the activity triggers this injection at the start of createPresenter.
    injectOsUtil(instance, osUtilProvider.get());
    injectScriptAvailable(instance, scriptAvailableProvider.get());
    injectScriptsProvider(instance, scriptsProvider.get());
  }

  public static void injectOsUtil(ScriptDetailsActivity instance, IOsUtil osUtil) {
    instance.osUtil = osUtil;
  }

  public static void injectScriptAvailable(ScriptDetailsActivity instance,
      IFeatureScriptAvailablePref scriptAvailable) {
    instance.scriptAvailable = scriptAvailable;
  }

  public static void injectScriptsProvider(ScriptDetailsActivity instance,
      IScriptsProvider scriptsProvider) {
    instance.scriptsProvider = scriptsProvider;
  }
}
