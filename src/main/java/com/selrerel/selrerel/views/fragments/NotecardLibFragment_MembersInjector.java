/*
 * A Dagger members injector for the notecard list fragment, holding eight providers. injectMembers
 * fills four fields that the fragment inherits through ABaseDocListFragment_MembersInjector. It
 * then fills the fragment's own four @Inject fields with its static setters. The base fields are
 * set first and the notecard fields after them. The constructor and create only store the
 * providers, so no dependency is requested before injectMembers.
 */
package com.selrerel.selrerel.views.fragments;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotecardLibFragment_MembersInjector implements MembersInjector<NotecardLibFragment> {
  private final Provider<IPreferences> preferencesProvider;

  private final Provider<ISyncManager> syncManagerProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IOsUtil> osUtilProvider;

  /**
   * Despite the name, this holds a Provider of INotecardsProvider; its get result is assigned to
   * the fragment field of the same name.
   */
  private final Provider<INotecardsProvider> notecardsProvider;

  private final Provider<LmGenerationPool> lmGenerationPoolProvider;

  private final Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider;

  private final Provider<IFeatureScriptAvailablePref> scriptAvailableProvider;

  /**
   * Stores the eight providers without calling any of them.
   */
  public NotecardLibFragment_MembersInjector(Provider<IPreferences> preferencesProvider,
      Provider<ISyncManager> syncManagerProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IOsUtil> osUtilProvider, Provider<INotecardsProvider> notecardsProvider,
      Provider<LmGenerationPool> lmGenerationPoolProvider,
      Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider,
      Provider<IFeatureScriptAvailablePref> scriptAvailableProvider) {
    this.preferencesProvider = preferencesProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.osUtilProvider = osUtilProvider;
    this.notecardsProvider = notecardsProvider;
    this.lmGenerationPoolProvider = lmGenerationPoolProvider;
    this.notecardAvailableProvider = notecardAvailableProvider;
    this.scriptAvailableProvider = scriptAvailableProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<NotecardLibFragment> create(Provider<IPreferences> preferencesProvider, Provider<ISyncManager> syncManagerProvider, Provider<IFilesUtils> filesUtilsProvider, Provider<IOsUtil> osUtilProvider, Provider<INotecardsProvider> notecardsProvider, Provider<LmGenerationPool> lmGenerationPoolProvider, Provider<IFeatureNotecardAvailablePref> notecardAvailableProvider, Provider<IFeatureScriptAvailablePref> scriptAvailableProvider) {
    return new NotecardLibFragment_MembersInjector(preferencesProvider, syncManagerProvider, filesUtilsProvider, osUtilProvider, notecardsProvider, lmGenerationPoolProvider, notecardAvailableProvider, scriptAvailableProvider);
  }

  /**
   * Each call asks every provider for a value once; whether the values are shared instances
   * depends on the bindings' scopes.
   */
  @Override
  public void injectMembers(NotecardLibFragment instance) {
    ABaseDocListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    ABaseDocListFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    ABaseDocListFragment_MembersInjector.injectFilesUtils(instance, filesUtilsProvider.get());
    ABaseDocListFragment_MembersInjector.injectOsUtil(instance, osUtilProvider.get());
    // These four setters belong to this class because their fields are declared on
    // NotecardLibFragment itself.
    injectNotecardsProvider(instance, notecardsProvider.get());
    injectLmGenerationPool(instance, lmGenerationPoolProvider.get());
    injectNotecardAvailable(instance, notecardAvailableProvider.get());
    injectScriptAvailable(instance, scriptAvailableProvider.get());
  }

  /**
   * Being public and static, these setters can be called from other injectors, the same way
   * injectMembers above calls those of ABaseDocListFragment_MembersInjector.
   */
  public static void injectNotecardsProvider(NotecardLibFragment instance,
      INotecardsProvider notecardsProvider) {
    // A plain assignment that needs field access from this package; the value is stored as given,
    // with no null check.
    instance.notecardsProvider = notecardsProvider;
  }

  public static void injectLmGenerationPool(NotecardLibFragment instance,
      LmGenerationPool lmGenerationPool) {
    instance.lmGenerationPool = lmGenerationPool;
  }

  public static void injectNotecardAvailable(NotecardLibFragment instance,
      IFeatureNotecardAvailablePref notecardAvailable) {
    instance.notecardAvailable = notecardAvailable;
  }

  public static void injectScriptAvailable(NotecardLibFragment instance,
      IFeatureScriptAvailablePref scriptAvailable) {
    // Like the three setters above, this overwrites any earlier value on each call.
    instance.scriptAvailable = scriptAvailable;
  }
}
